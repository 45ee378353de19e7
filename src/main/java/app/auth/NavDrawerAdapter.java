/*
 * Shows NavItem rows in a RecyclerView and tracks one selected position. Binding fills the icon,
 * title and subtitle from the item, gives only the selected row the selected-background drawable,
 * and attaches a DrawerItemClickListener that updates selectedPosition and reports the item's id
 * through onItemSelected.
 */
package app.auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.conduitworx.pelnelio.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NavDrawerAdapter extends RecyclerView.Adapter {
    public final List items;
    public final AuthFlowCallback onItemSelected;
    /**
     * Starts at 0, the int default, so the first row is highlighted before any tap; items must
     * hold NavItem objects, because binding casts them.
     */
    public int selectedPosition;

    public NavDrawerAdapter(List items, AuthFlowCallback callback) {
        this.items = items;
        this.onItemSelected = callback;
    }

    // Number of items
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Binds the item at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NavItemViewHolder holder = (NavItemViewHolder) viewHolder;
        NavItem navItem = (NavItem) this.items.get(position);
        View view = holder.itemView;
        holder.icon.setImageResource(navItem.iconRes);
        holder.title.setText(navItem.title);
        holder.subtitle.setText(navItem.subtitle);
        if (position == this.selectedPosition) {
            Context context = view.getContext();
            Drawable drawable = context.getDrawable(R.drawable.drawer_item_selected_background);
            view.setBackground(drawable);
        } else {
            // Cleared explicitly because holders are reused for other positions and would
            // otherwise keep an earlier row's highlight.
            view.setBackground(null);
        }
        // A new listener is made on every bind and captures this position, so a reused holder
        // never reports the row it showed before.
        View.OnClickListener listener = new DrawerItemClickListener(this, position, navItem);
        view.setOnClickListener(listener);
    }

    // Creates a view holder for one item
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.nav_drawer_item, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new NavItemViewHolder(itemView);
    }
}
