package com.pelnelio;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppState;
import app.auth.AuthFlowCallback;
import app.auth.BackgroundLayoutListener;
import app.auth.ConstantFalseKey;
import app.auth.NavDrawerAdapter;
import app.auth.NavItem;

import bindings.ActivityMainBinding;
import bindings.AppBarBinding;

import callbacks.ReleaseCheckCallback;

import com.conduitworx.pelnelio.R;
import com.pelnelio.network.PelneLioApiClient;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * MainActivity — navigation container.
 *
 * NAVIGATION STRUCTURE:
 *   Top-level destinations: shows hamburger in toolbar, side drawer
 *   Sub-pages:              shows back arrow in toolbar, pops back
 */
public final class MainActivity extends AppCompatActivity {
    /**
     * AppBarConfiguration — tells the toolbar which destinations are "top-level"
     * (show hamburger in toolbar, allow side drawer) vs sub-pages (show back arrow,
     * pop the back stack on Up).
     */
    public AppBarConfiguration mAppBarConfiguration;

    public ActivityMainBinding binding;

    /** Reference to the drawer layout the app bar configuration opens. */
    public DrawerLayout drawerLayout;

    /**
     * On home, back gets the default behavior, which normally finishes the activity. Anywhere
     * else, including a null current destination, it pops to home and keeps home itself on the
     * stack.
     */
    @Override
    public final void onBackPressed() {
        NavController navController = Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment_content_main);
        NavDestination currentEntry = navController.getCurrentDestination();
        if (currentEntry != null && currentEntry.getId() == R.id.nav_home) {
            super.onBackPressed();
        } else {
            // Away from home, back returns to the home screen.
            // Listeners are only told when the pop changed the stack, so a failed pop leaves
            // the toolbar as it was.
            navController.popBackStack(R.id.nav_home, false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind activity_main by hand; a missing view fails with its resource name.
        LayoutInflater layoutInflater = getLayoutInflater();
        // The layout root is cast to DrawerLayout below, so activity_main must keep a DrawerLayout
        // as its root element.
        View rootView = layoutInflater.inflate(R.layout.activity_main, null, false);
        View appBarView = rootView.findViewById(R.id.app_bar_main);
        if (appBarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.app_bar_main)));
        }
        Toolbar toolbar = (Toolbar) appBarView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(appBarView.getResources().getResourceName(R.id.toolbar)));
        }
        CoordinatorLayout appBarLayout = (CoordinatorLayout) appBarView;
        AppBarBinding appBarMainBinding = new AppBarBinding(toolbar);
        // This only checks that the view exists. The drawer panel and the recycler view are looked
        // up again by ID further down.
        if ((LinearLayout) rootView.findViewById(R.id.customDrawer) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.customDrawer)));
        }
        DrawerLayout rootDrawer = (DrawerLayout) rootView;
        if ((RecyclerView) rootView.findViewById(R.id.navRecyclerView) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.navRecyclerView)));
        }
        binding = new ActivityMainBinding(rootDrawer, appBarMainBinding, rootDrawer);
        setContentView(rootDrawer);

        // Attach the side-menu layout listener once the drawer is in the hierarchy.
        View drawerRoot = binding.root;
        View drawerView = drawerRoot.findViewById(R.id.customDrawer);
        // A global layout listener fires on every layout pass of this view tree, not just the
        // first, unless it removes itself.
        drawerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new BackgroundLayoutListener(drawerView, this, 2));

        // Ask the server for the current release only once per process.
        if (!AppState.releaseChecked) {
            // The flag is set before the request is sent, so a failed or slow request is not
            // retried while the flag stays set.
            AppState.releaseChecked = true;
            PelneLioApiClient.INSTANCE.getInstance().getRelease().enqueue(new ReleaseCheckCallback(this));
        }

        // ═══════════════════════════════════════════════════
        //  TOOLBAR
        // ═══════════════════════════════════════════════════

        // Install the toolbar as the ActionBar so the overflow menu and back arrow
        // are managed by the system.
        Toolbar customToolbar = binding.appBarMain.toolbar;
        // A Toolbar can't replace an action bar that comes from the window decor. The theme
        // must disable it.
        // Rebuilds the options menu, so onCreateOptionsMenu inflates R.menu.main into the new
        // toolbar.
        setSupportActionBar(customToolbar);

        // Style the toolbar title.
        binding.appBarMain.toolbar
                .setTitleTextColor(getColor(R.color.menu_line_color));
        // Tint the 3-dot overflow icon to match the toolbar text color.
        Drawable overflowIcon = binding.appBarMain.toolbar.getOverflowIcon();
        // Some toolbars have no overflow icon, so the tint is skipped then.
        if (overflowIcon != null) {
            overflowIcon.setTint(getColor(R.color.menu_line_color));
        }

        drawerLayout = binding.drawerLayout;

        NavController navController = Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment_content_main);

        // ═══════════════════════════════════════════════════
        //  BUILD TOP-LEVEL DESTINATION SET
        // ═══════════════════════════════════════════════════

        // Top-level destinations show the hamburger menu icon instead of a back arrow.
        // All other destinations (sub-pages) show a back arrow.
        int[] topArray = {
                R.id.nav_home,
                R.id.nav_account,
                R.id.nav_emcontacts,
                R.id.nav_tips,
                R.id.nav_howto,
                R.id.nav_medaid
        };
        // This keeps insertion order and drops duplicate IDs. The set is copied into a HashSet
        // below, so the order doesn't carry over.
        Collection<Integer> topLevelDestinations = new LinkedHashSet<>(
                MapsKt.mapCapacity(topArray.length));
        for (int i : topArray) {
            topLevelDestinations.add(i);
        }

        // AppBarConfiguration: connects the nav graph to the drawer so the hamburger
        // icon and back arrow swap automatically when the destination changes.
        HashSet<Integer> topLevelSet = new HashSet<>();
        topLevelSet.addAll(topLevelDestinations);
        AppBarConfiguration appBarConfiguration = mAppBarConfiguration = new AppBarConfiguration.Builder(
                topLevelSet)
                .setOpenableLayout(drawerLayout)
                .setFallbackOnNavigateUpListener(new ConstantFalseKey())
                .build();

        // ═══════════════════════════════════════════════════
        //  NAV CONTROLLER WIRING
        // ═══════════════════════════════════════════════════

        // Keep the toolbar in sync with the current destination, starting with the
        // destination already on top of the back stack.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.navRecyclerView);
        // The list order is the drawer order. nav_logout is not in the top-level set above.
        List<NavItem> navItems = CollectionsKt.listOf(new NavItem[]{
                new NavItem(R.id.nav_home     , R.drawable.ic_menu_home     , "Home",            "Takes you back to main screen"),
                new NavItem(R.id.nav_account  , R.drawable.ic_menu_account  , "My Account",      "Show or Edit your account information"),
                new NavItem(R.id.nav_emcontacts, R.drawable.ic_menu_contacts, "Emergency Numbers","List of Emergency numbers in your area"),
                new NavItem(R.id.nav_medaid   , R.drawable.ic_menu_medaid   , "Medical Aids",    "Medical aids and first-aid guidance"),
                new NavItem(R.id.nav_tips     , R.drawable.ic_menu_tips     , "Tips",            "Safety tips for an emergency"),
                new NavItem(R.id.nav_howto    , R.drawable.ic_menu_howto    , "How to Use",      "How to use this app"),
                new NavItem(R.id.nav_logout,    R.drawable.ic_menu_logout,    "Log Out",         "Log out of your account")
        });
        // Row clicks are handled with the nav controller and this activity.
        NavDrawerAdapter adapter = new NavDrawerAdapter(
                navItems,
                new AuthFlowCallback(3, navController, this)
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handles taps on items in the overflow menu (top-right 3-dot menu):
     * Settings, About, Legal and Partner.
     *
     * navigate() sets popUpTo HOME so the back stack stays shallow.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        NavController navHostController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // All four overflow items share these options, so each one pops back to home the same way.
        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.nav_home, false).build();

        int itemId = item.getItemId();
        if (itemId == R.id.action_settings)
            navHostController.navigate(R.id.nav_settings, null, navOptions);
        else if (itemId == R.id.action_about)
            navHostController.navigate(R.id.nav_about, null, navOptions);
        else if (itemId == R.id.action_legals)
            navHostController.navigate(R.id.nav_legals, null, navOptions);
        else if (itemId == R.id.action_partner)
            navHostController.navigate(R.id.nav_partners, null, navOptions);
        else
            return super.onOptionsItemSelected(item);

        // True only when one of the four items navigated. Other IDs return super's result.
        return true;
    }

    /**
     * Handles the back arrow tap in the toolbar (on sub-pages)
     * and the hamburger icon tap (on top-level destinations).
     *
     * On a top-level destination the drawer is opened. Otherwise the app navigates up:
     * when only one destination is on the back stack it rebuilds the task up to the
     * parent graph (or the stack from the launching deep link); else it pops the back stack.
     *
     * Falls back to super if none of this handles it.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        NavController navHostController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        AppBarConfiguration appBarConfiguration = this.mAppBarConfiguration;
        if (NavigationUI.navigateUp(navHostController, appBarConfiguration)) {
            return true;
        }
        return super.onSupportNavigateUp();
    }
}
