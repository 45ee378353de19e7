package com.pelnelio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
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
import androidx.lifecycle.v0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.t_2;

import app.AppState;
import app.auth.AuthFlowCallback;
import app.auth.BackgroundLayoutListener;
import app.auth.ConstantFalseKey;
import app.auth.NavDrawerAdapter;
import app.auth.NavItem;

import appbar.AppBarConfiguration;

import appcompat.AppCompatDelegateImpl;
import appcompat.NavigationIconHelper;
import appcompat.ToolbarActionBar;
import appcompat.WindowDecorActionBar;

import bindings.AppBarBinding;

import bundles.BundleFactory;

import callbacks.ReleaseCheckCallback;

import checks.Checks;

import collections.CapacityUtils;
import collections.CollectionUtils;
import collections.EntryStack;
import collections.IntArrayUtils;
import collections.ListUtils;

import com.conduitworx.pelnelio.R;
import com.pelnelio.network.PelneLioApiClient;

import drawer.DrawerOpener;

import entries.ContactEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import navcontroller.NavController;

import navgraph.BackStackEntry;
import navgraph.DeepLinkEntry;
import navgraph.DeepLinkMatch;
import navgraph.NavDestination;
import navgraph.NavGraph;
import navgraph.NavHostController;
import navgraph.NavOptions;

import navigation.Navigation;

import navui.AppBarNavListener;

/**
 * MainActivity — navigation container.
 *
 * NAVIGATION STRUCTURE:
 *   Top-level destinations: shows hamburger in toolbar, side drawer
 *   Sub-pages:              shows back arrow in toolbar, pops back
 */
public final class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;

    /**
     * AppBarConfiguration — tells the toolbar which destinations are "top-level"
     * (show hamburger in toolbar, allow side drawer) vs sub-pages (show back arrow,
     * pop the back stack on Up).
     */
    public AppBarConfiguration mAppBarConfiguration;

    public t_2 binding;

    /** Reference to the drawer layout the app bar configuration opens. */
    public DrawerLayout drawerLayout;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * On home, back gets the default behavior, which normally finishes the activity. Anywhere
     * else, including a null current destination, it pops to home and keeps home itself on the
     * stack.
     */
    @Override
    public final void onBackPressed() {
        NavController navController = Navigation.findNavController(MainActivity.this).controller;
        NavDestination currentEntry = navController.getCurrentDestination();
        if (currentEntry != null && currentEntry.nodeId.id == R.id.nav_home) {
            super.onBackPressed();
        } else {
            // Away from home, back returns to the home screen.
            if (navController.popBackStackInternal(R.id.nav_home, false, false)) {
                // Listeners are only told when the pop changed the stack, so a failed pop leaves
                // the toolbar as it was.
                navController.dispatchOnDestinationChanged();
            }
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
        View appBarView = Navigation.findChildViewById(rootView, R.id.app_bar_main);
        if (appBarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.app_bar_main)));
        }
        Toolbar toolbar = (Toolbar) Navigation.findChildViewById(appBarView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(appBarView.getResources().getResourceName(R.id.toolbar)));
        }
        CoordinatorLayout appBarLayout = (CoordinatorLayout) appBarView;
        AppBarBinding appBarMainBinding = new AppBarBinding(toolbar);
        // This only checks that the view exists. The drawer panel and the recycler view are looked
        // up again by ID further down.
        if ((LinearLayout) Navigation.findChildViewById(rootView, R.id.customDrawer) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.customDrawer)));
        }
        DrawerLayout rootDrawer = (DrawerLayout) rootView;
        if ((RecyclerView) Navigation.findChildViewById(rootView, R.id.navRecyclerView) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.navRecyclerView)));
        }
        binding = new t_2(rootDrawer, appBarMainBinding, rootDrawer, 16, false);
        setContentView(rootDrawer);

        // Attach the side-menu layout listener once the drawer is in the hierarchy.
        View drawerRoot = (DrawerLayout) binding.h;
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
            PelneLioApiClient.INSTANCE.getInstance().getRelease().enqueue(new ReleaseCheckCallback(this, 4));
        }

        // ═══════════════════════════════════════════════════
        //  TOOLBAR
        // ═══════════════════════════════════════════════════

        // Install the toolbar as the ActionBar so the overflow menu and back arrow
        // are managed by the system.
        Toolbar customToolbar = ((AppBarBinding) binding.i_2).toolbar;
        AppCompatDelegateImpl delegate = (AppCompatDelegateImpl) getDelegate();
        // The toolbar is only installed when the delegate's host is an Activity. Otherwise the
        // window's own action bar stays in place.
        if (delegate.host instanceof Activity) {
            delegate.ensureSubDecor();
            Navigation previousActionBar = delegate.actionBar;
            // A Toolbar can't replace an action bar that comes from the window decor. The theme
            // must disable it.
            if (previousActionBar instanceof WindowDecorActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            // Cleared so the next getMenuInflater() call creates a new inflater instead of reusing
            // the one tied to the old action bar.
            delegate.menuInflater = null;
            if (previousActionBar != null) {
                previousActionBar.onDestroy();
            }
            delegate.actionBar = null;
            Object host = delegate.host;
            // The host is known to be an Activity here, so the title always comes from getTitle().
            CharSequence title = host instanceof Activity ? ((Activity) host).getTitle() : delegate.title;
            NavigationIconHelper windowCallback = delegate.windowCallback;
            ToolbarActionBar toolbarActionBar = new ToolbarActionBar(customToolbar, title, windowCallback);
            delegate.actionBar = toolbarActionBar;
            delegate.windowCallback.actionBarCallback = toolbarActionBar.menuCallback;
            customToolbar.setBackInvokedCallbackEnabled(true);
            // Rebuilds the options menu, so onCreateOptionsMenu inflates R.menu.main into the new
            // toolbar.
            delegate.invalidateOptionsMenu();
        }

        // Style the toolbar title.
        ((AppBarBinding) binding.i_2).toolbar
                .setTitleTextColor(getColor(R.color.menu_line_color));
        // Tint the 3-dot overflow icon to match the toolbar text color.
        Drawable overflowIcon = ((AppBarBinding) binding.i_2).toolbar.getOverflowIcon();
        // Some toolbars have no overflow icon, so the tint is skipped then.
        if (overflowIcon != null) {
            overflowIcon.setTint(getColor(R.color.menu_line_color));
        }

        drawerLayout = (DrawerLayout) binding.j;

        NavHostController navController = Navigation.findNavController(MainActivity.this);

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
                CapacityUtils.mapCapacity(topArray.length));
        for (int i : topArray) {
            topLevelDestinations.add(i);
        }

        // AppBarConfiguration: connects the nav graph to the drawer so the hamburger
        // icon and back arrow swap automatically when the destination changes.
        HashSet<Integer> topLevelSet = new HashSet<>();
        topLevelSet.addAll(topLevelDestinations);
        AppBarConfiguration appBarConfiguration = mAppBarConfiguration = new AppBarConfiguration(
                topLevelSet,
                drawerLayout,
                new ConstantFalseKey());

        // ═══════════════════════════════════════════════════
        //  NAV CONTROLLER WIRING
        // ═══════════════════════════════════════════════════

        // Keep the toolbar in sync with the current destination, starting with the
        // destination already on top of the back stack.
        AppBarNavListener appBarNavListener = new AppBarNavListener(this, appBarConfiguration);
        NavController controller = navController.controller;
        controller.onDestinationChangedListeners.add(appBarNavListener);
        EntryStack backQueue = controller.backQueue;
        // The listener only hears later changes. Replaying the entry already on top sets the icon
        // and title for the first screen. With an empty back stack, nothing updates until the
        // first navigation.
        if (!backQueue.isEmpty()) {
            BackStackEntry lastEntry = (BackStackEntry) backQueue.last();
            appBarNavListener.onDestinationChanged(controller.context, lastEntry.destination, lastEntry.impl.getArguments());
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.navRecyclerView);
        // The list order is the drawer order. nav_logout is not in the top-level set above.
        List<NavItem> navItems = CollectionUtils.listOf(new NavItem[]{
                new NavItem(R.id.nav_home     , R.drawable.ic_menu_home     , "Home",            "Takes you back to main screen"),
                new NavItem(R.id.nav_account  , R.drawable.ic_menu_account  , "My Account",      "Show or Edit your account information"),
                new NavItem(R.id.nav_emcontacts, R.drawable.ic_menu_contacts, "Emergency Numbers","List of Emergency numbers in your area"),
                new NavItem(R.id.nav_logout,    R.drawable.ic_menu_logout,    "Log Out",         "Log out of your account")
        });
        // Row clicks are handled with the nav controller and this activity.
        NavDrawerAdapter adapter = new NavDrawerAdapter(
                navItems,
                new AuthFlowCallback(3, navController, this)
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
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

        NavHostController navHostController = Navigation.findNavController(this);
        // All four overflow items share these options, so each one pops back to home the same way.
        NavOptions navOptions = new NavOptions(false,false, R.id.nav_home, false,  false,-1,-1,-1,-1);

        int itemId = item.getItemId();
        if (itemId == R.id.action_settings)
            navHostController.navigate(R.id.nav_settings, navOptions);
        else if (itemId == R.id.action_about)
            navHostController.navigate(R.id.nav_about, navOptions);
        else if (itemId == R.id.action_legals)
            navHostController.navigate(R.id.nav_legals, navOptions);
        else if (itemId == R.id.action_partner)
            navHostController.navigate(R.id.nav_partners, navOptions);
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
        NavHostController navHostController = Navigation.findNavController(this);
        NavController navController = navHostController.controller;
        AppBarConfiguration appBarConfiguration = this.mAppBarConfiguration;
        DrawerOpener customDrawerLayout = (DrawerOpener) appBarConfiguration.openableLayout;
        NavDestination currentEntry = navController.getCurrentDestination();
        // With no drawer or no current destination, the code skips opening the drawer and falls
        // through to up navigation.
        if (customDrawerLayout != null && currentEntry != null && appBarConfiguration.isTopLevelDestination(currentEntry)) {
            customDrawerLayout.open();
            return true;
        }
        Activity activity = navHostController.activity;
        BaseBundle parent = null;
        // With only one destination on the back stack, nothing can be popped, so up has to rebuild
        // a stack.
        if (navHostController.getDestinationCountOnBackStack() == 1) {
            Intent intent = null;
            // The extras stay null when the launching intent has none.
            if (activity != null && (intent = activity.getIntent()) != null) parent = intent.getExtras();

            int[] ids = parent != null ?
                    parent.getIntArray("android-support-nav:controller:deepLinkIds") :
                    null;
            // No recorded deep-link IDs: walk up the parent graphs from the current destination.
            if (ids == null) {
                NavDestination topNavDestination = navController.getCurrentDestination();
                Checks.checkNotNull(topNavDestination);
                NavDestination newDestination = topNavDestination;
                int newDestId =  newDestination.nodeId.id;
                // The walk stops at the first parent graph that doesn't start at the current node.
                // For example, if X is the start of graph B, and B is the start of root A, the
                // loop reaches A, finds no parent, breaks, and falls to super.
                while (true	) {
                    NavGraph parentNavGraph = newDestination.parent;
                    if (parentNavGraph == null) break;
                    // A graph whose start is not the current destination is where "up" leads.
                    if (parentNavGraph.startNode.id != newDestId) {
                        Bundle bundle = BundleFactory.bundleOf(Arrays.copyOf(new ContactEntry[0], 0));
                        // When the intent has a URI, the original intent and the matched URI
                        // arguments are passed on. Destination defaults are merged in with the
                        // matched arguments.
                        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                            Intent intent2 =  activity.getIntent();
                            bundle.putParcelable("android-support-nav:controller:deepLinkIntent", intent2);
                            NavGraph rootGraph = navController.getGraph();

                            Intent intent3 = activity.getIntent();
                            t_2 currentRequest2 = new t_2(intent3.getData(), intent3.getAction(), intent3.getType(), 18, false);
                            DeepLinkMatch currentMatch = rootGraph.matchDeepLink(currentRequest2, rootGraph);
                            if ((currentMatch != null ? currentMatch.matchingArgs : null) != null) {
                                Bundle newArgs = currentMatch.destination.addInDefaultArgs(currentMatch.matchingArgs);
                                if (newArgs != null) {
                                    bundle.putAll(newArgs);
                                }
                            }
                        }
                        Object topNavDestinationId = new v0_2(navHostController);
                        ((ArrayList)((v0_2)topNavDestinationId).k).clear();
                        ((ArrayList)((v0_2)topNavDestinationId).k).add(new DeepLinkEntry(parentNavGraph.nodeId.id, null));
                        if (((v0_2)topNavDestinationId).j != null) {
                            ((v0_2) topNavDestinationId).C();
                        }
                        ((Intent) ((v0_2)topNavDestinationId).i_2).putExtra("android-support-nav:controller:deepLinkExtras", bundle);
                        ((v0_2)topNavDestinationId).f().b();
                        // The activity is finished and true returned, so super is never consulted
                        // on this path.
                        if (activity != null) {
                            activity.finish();
                        }
                        return true;
                    }
                    newDestId = parentNavGraph.nodeId.id;
                    newDestination = parentNavGraph;
                }
            } else if (navHostController.deepLinkHandled) {
                Checks.checkNotNull(activity);
                Intent intent4 = activity.getIntent();
                Bundle destinationIds = intent4.getExtras();
                Checks.checkNotNull(destinationIds);
                int[] destinationIds2 = destinationIds.getIntArray("android-support-nav:controller:deepLinkIds");
                Checks.checkNotNull(destinationIds2);
                ArrayList<Integer> destinationIds3 = IntArrayUtils.toList(destinationIds2);
                ArrayList<Bundle> arguments = destinationIds.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                // At least two IDs are needed. The last one is the deep-linked destination and the
                // rest lead up to it. For example, [graph, list, detail] becomes [graph, list],
                // and detail is compared with the current destination.
                if (destinationIds3.size() >= 2) {
                    int deepLinkDestination = ((Number)ListUtils.removeLast(destinationIds3)).intValue();
                    if (arguments != null) {
                        // The arguments list is trimmed in step with the IDs. The loop below reads
                        // it by the same index, so it must be at least as long as the ID list.
                        ListUtils.removeLast(arguments);
                    }
                    NavDestination node = NavController.findDestination(deepLinkDestination, navController.getRootNode(), null, false);
                    if (node instanceof NavGraph) {
                        int graphState = NavGraph.STATE;
                        // A graph ID is compared through its start destination, since a graph is
                        // never the current destination itself.
                        deepLinkDestination = Navigation.findStartDestination((NavGraph) node).nodeId.id;
                    }
                    NavDestination currentDestination = navController.getCurrentDestination();
                    // The stack is rebuilt only while still on the deep-linked destination.
                    // Otherwise the code falls to super.
                    if (currentDestination != null && deepLinkDestination == currentDestination.nodeId.id) {
                        Object deepLinkBuilder = new v0_2(navHostController);
                        Bundle extras = BundleFactory.bundleOf(Arrays.copyOf(new ContactEntry[0], 0));
                        extras.putParcelable("android-support-nav:controller:deepLinkIntent", intent4);
                        Bundle previousExtras = destinationIds.getBundle("android-support-nav:controller:deepLinkExtras");
                        if (previousExtras != null) {
                            // Keys from the earlier extras are applied last, so they win over the
                            // intent stored just above.
                            extras.putAll(previousExtras);
                        }
                        ((Intent) ((v0_2)deepLinkBuilder).i_2).putExtra("android-support-nav:controller:deepLinkExtras", extras);
                        int i10 = 0;
                        for (Object obj : destinationIds3) {
                            int i11 = i10 + 1;
                            // Only trips if the index wraps past Integer.MAX_VALUE.
                            if (i10 < 0) {
                                CollectionUtils.throwIndexOverflow();
                                throw null;
                            }
                            int id = ((Number)obj).intValue();
                            Bundle bundle2 = arguments != null ? arguments.get(i10) : null;
                            ((ArrayList) ((v0_2)deepLinkBuilder).k).add(new DeepLinkEntry(id, bundle2));
                            if (((v0_2)deepLinkBuilder).j != null) {
                                ((v0_2)deepLinkBuilder).C();
                            }
                            i10 = i11;
                        }
                        ((v0_2)deepLinkBuilder).f().b();
                        // activity was checked non-null on entry to this branch.
                        activity.finish();
                        return true;
                    }
                }
            }
        } else if (!navController.backQueue.isEmpty()) {
            NavDestination currentEntry2 = navController.getCurrentDestination();
            Checks.checkNotNull(currentEntry2);
            // Up succeeds only if the current entry was popped, itself included, and listeners
            // were dispatched. Otherwise super decides.
            if (navController.popBackStackInternal(currentEntry2.nodeId.id, true, false)
                    && navController.dispatchOnDestinationChanged()) {

                return true;
            }
        }
        return super.onSupportNavigateUp() ? true : false;
    }
}
