/*
 * Wraps one of three deferred steps as a no-argument function. The constructor used fixes the
 * kind, and the kind picks the branch in invoke. Kind 0 hands a ResultMapper to the repository's
 * checkSession. Kind 1 cuts a navigator state's back stack at a given entry while holding that
 * state's lock. Kind 2 marks every in-progress transition of a navigator state complete. target
 * and argument hold the two objects that the chosen branch casts back, so each constructor must
 * fill them with the types its branch expects.
 */
package app.auth2;

import app.session.AuthRepository;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavBackStackEntry;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import navigation.FragmentNavigator;
import navigation.NavigatorState;

/**
 * Deferred work: registers a mapper on the session, drops the back-stack
 * entries from a given entry on, or pops every entry of a navigator state.
 */
public final class DeferredAction implements Function0 {
    /**
     * Branch selector for invoke, set only by the constructors: 0 or 1, with any other value
     * running the transition branch.
     */
    public final int kind;
    /**
     * argument is the second input (mapper, entry or fragment); target below is the object acted
     * on (repository or navigator state).
     */
    public final Object argument;
    public final Object target;

    public DeferredAction(AuthRepository authRepository, ResultMapper resultMapper) {
        this.kind = 0;
        this.target = authRepository;
        this.argument = resultMapper;
    }

    /**
     * Kind 2 keeps only state and fragment; its branch works from the state's own list of
     * transitions in progress.
     */
    public DeferredAction(NavBackStackEntry entry, NavigatorState state, FragmentNavigator navigator, Fragment fragment) {
        this.kind = 2;
        this.target = state;
        this.argument = fragment;
    }

    /**
     * Kind 1 keeps state and the entry at which the back stack is cut.
     */
    public DeferredAction(NavigatorState state, NavBackStackEntry entry, boolean flag) {
        this.kind = 1;
        this.target = state;
        this.argument = entry;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((AuthRepository) this.target).checkSession((ResultMapper) this.argument);
                break;
            case 1: {
                NavigatorState state = (NavigatorState) this.target;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) this.argument;
                // Reading and replacing the entries happen under state.backStackLock, so they are atomic with
                // respect to other holders of that lock.
                synchronized (state.backStackLock) {
                    MutableStateFlow entries = state.backStack;
                    Iterable iterable = (Iterable) entries.getValue();
                    // Keep the entries before the given one.
                    ArrayList result = new ArrayList();
                    // Copying stops at the first entry equal to backStackEntry, so that entry and
                    // everything after it are dropped. If no entry is equal, the whole list is
                    // copied. Example: a stack [A, B, C] with entry B leaves [A].
                    for (Object obj : iterable) {
                        if (Intrinsics.areEqual((NavBackStackEntry) obj, backStackEntry)) {
                            break;
                        }
                        result.add(obj);
                    }
                    // Replacing the flow's value with the new list is what makes collectors of
                    // backStack see the shortened stack.
                    entries.setValue(result);
                    break;
                }
            }
            default: {
                NavigatorState state = (NavigatorState) this.target;
                Fragment fragment = (Fragment) this.argument;
                // state.markTransitionComplete is called once per entry of state.transitionsInProgress.getValue().
                for (NavBackStackEntry entry : (Iterable<NavBackStackEntry>) state.transitionsInProgress.getValue()) {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Objects.toString(entry);
                        Objects.toString(fragment);
                    }
                    state.markTransitionComplete(entry);
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
