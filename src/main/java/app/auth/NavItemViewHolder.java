package app.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b2.c1_2;

import com.conduitworx.pelnelio.R;

public final class NavItemViewHolder extends c1_2 {
    public final TextView subtitle;
    public final ImageView icon;
    public final TextView title;

    /**
     * The item layout must have an ImageView with id icon and TextViews with ids title and
     * subtitle. Otherwise these casts fail.
     */
    public NavItemViewHolder(View itemView) {
        super(itemView);
        View iconView = itemView.findViewById(R.id.icon);
        s6.i.d(iconView, "findViewById(...)");
        this.icon = (ImageView) iconView;
        View titleView = itemView.findViewById(R.id.title);
        s6.i.d(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View subtitleView = itemView.findViewById(R.id.subtitle);
        s6.i.d(subtitleView, "findViewById(...)");
        this.subtitle = (TextView) subtitleView;
    }
}
