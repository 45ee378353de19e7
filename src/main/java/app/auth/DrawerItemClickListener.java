/*
 * Handles a tap on one drawer row by storing its position as the adapter's selection, redrawing
 * the list so only that row is highlighted, and then passing the row's NavItem id to the adapter's
 * onItemSelected callback.
 */
package app.auth;

import android.view.View;

public final class DrawerItemClickListener implements View.OnClickListener {
    public final NavDrawerAdapter drawer;
    public final NavItem item;
    public final int position;

    public DrawerItemClickListener(NavDrawerAdapter drawer, int position, NavItem item) {
        this.drawer = drawer;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        NavDrawerAdapter adapter = this.drawer;
        adapter.selectedPosition = this.position;
        // Redraw all items so the selection highlight moves
        adapter.notifyDataSetChanged();
        adapter.onItemSelected.invoke(this.item.id);
    }
}
