package navigation;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.navigation.NavBackStackEntry;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * The real FragmentNavigator plus the two members navigation 2.4+ has and 2.3.5 does not: the pending
 * fragment operations (fragment tag, pop flag) and the factory of an entry's view lifecycle observer.
 */
public class FragmentNavigator extends androidx.navigation.fragment.FragmentNavigator {
    public final ArrayList<Pair<String, Boolean>> pendingOps = new ArrayList<>();
    public final Function1<NavBackStackEntry, LifecycleObserver> fragmentViewObserver;

    public FragmentNavigator(Context context, FragmentManager fragmentManager, int containerId,
            Function1<NavBackStackEntry, LifecycleObserver> fragmentViewObserver) {
        super(context, fragmentManager, containerId);
        this.fragmentViewObserver = fragmentViewObserver;
    }
}
