package navigation;

import androidx.navigation.NavBackStackEntry;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Navigation 2.4+'s NavigatorState, which navigation 2.3.5 does not have: only the members the app
 * calls (the back-stack lock, the back stack, the entries in transition, markTransitionComplete).
 */
public class NavigatorState {
    public final Object backStackLock = new Object();
    public final MutableStateFlow<List<NavBackStackEntry>> backStack = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    public final MutableStateFlow<Set<NavBackStackEntry>> transitionsInProgress = StateFlowKt.MutableStateFlow(SetsKt.emptySet());

    /** The entry's transition is over: it leaves the entries in transition. */
    public void markTransitionComplete(NavBackStackEntry entry) {
        transitionsInProgress.setValue(SetsKt.minus(transitionsInProgress.getValue(), entry));
    }
}
