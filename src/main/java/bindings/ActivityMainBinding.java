package bindings;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Views of activity_main that MainActivity reads: the root, the included app bar and the drawer.
 */
public final class ActivityMainBinding {
    public final DrawerLayout root;
    public final AppBarBinding appBarMain;
    public final DrawerLayout drawerLayout;

    public ActivityMainBinding(DrawerLayout root, AppBarBinding appBarMain, DrawerLayout drawerLayout) {
        this.root = root;
        this.appBarMain = appBarMain;
        this.drawerLayout = drawerLayout;
    }
}
