/*
 * Holds the icon, title and subtitle views of one inflated drawer row, so binding sets them
 * without searching the layout again.
 */
package app.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.conduitworx.pelnelio.R;

import kotlin.jvm.internal.Intrinsics;

public final class NavItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView subtitle;
    public final ImageView icon;
    public final TextView title;

    public NavItemViewHolder(View itemView) {
        super(itemView);
        View iconView = itemView.findViewById(R.id.icon);
        // Each lookup is checked once, at holder creation: a layout that lacks the id fails here
        // with a NullPointerException rather than later at bind time.
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (ImageView) iconView;
        View titleView = itemView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View subtitleView = itemView.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.subtitle = (TextView) subtitleView;
    }
}
