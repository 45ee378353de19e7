/*
 * One Function1 class serves two callbacks, using three untyped slots and a kind. Kind 0 receives
 * the LauncherResult of a single slug lookup started by CompanyResolver. Any result other than
 * Unresolved, or Unresolved with no further candidates, goes straight to the callback. Otherwise
 * the first slug is dropped and CompanyResolver.resolveFromSegments runs again on the rest, so the
 * two classes recurse until a candidate resolves or the list runs out. Any other kind reacts to a
 * fragment's view lifecycle owner by attaching the navigator's view observer for a back-stack
 * entry.
 */
package app.auth2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

import app.auth.AuthFlowCallback;
import app.session.AuthRepository;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import navigation.FragmentNavigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

/**
 * Kind 0: result handler of company resolution; an unresolved result is
 * retried with the remaining candidate slugs. Other kinds: observes a
 * fragment's view lifecycle for a back-stack entry.
 */
public final class ListResultHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0 for company-resolution results, any other value for the
     * lifecycle branch.
     */
    public final int kind;
    /**
     * For kind 0, first, second and third hold the candidate list, the AuthRepository and the
     * AuthFlowCallback. For other kinds they hold the FragmentNavigator, the Fragment and the
     * NavBackStackEntry.
     */
    public final Object third;
    public final Object second;
    public final Object first;

    /**
     * The argument order matters. For kind 0 it is (candidate list, repository, callback), as
     * CompanyResolver passes them.
     */
    public ListResultHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                List list = (List) this.first;
                AuthRepository authRepository = (AuthRepository) this.second;
                AuthFlowCallback authFlowCallback = (AuthFlowCallback) this.third;
                LauncherResult result = (LauncherResult) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                // A size of 1 or less means the failed candidate was the last one, so Unresolved
                // is reported. Example: ["a"] failing reports Unresolved, while ["a", "b"] failing
                // retries with ["b"].
                if (!(result instanceof Unresolved) || list.size() <= 1) {
                    authFlowCallback.invoke(result);
                } else {
                    // Retry without the first candidate.
                    int remaining = list.size() - 1;
                    List rest;
                    // Since size is above 1 here, remaining is at least 1. The single-element case
                    // wraps the last item in a one-element list.
                    if (remaining <= 0) {
                        rest = CollectionsKt.emptyList();
                    } else if (remaining == 1) {
                        rest = CollectionsKt.listOf(CollectionsKt.last(list));
                    } else {
                        ArrayList copy = new ArrayList(remaining);
                        // RandomAccess lists are copied by index and others through a list
                        // iterator starting at index 1, so either way element 0 is skipped and the
                        // order is kept.
                        if (list instanceof RandomAccess) {
                            int size = list.size();
                            for (int index = 1; index < size; index++) {
                                copy.add(list.get(index));
                            }
                        } else {
                            Iterator it = list.listIterator(1);
                            while (it.hasNext()) {
                                copy.add(it.next());
                            }
                        }
                        rest = copy;
                    }
                    CompanyResolver.resolveFromSegments(rest, authRepository, authFlowCallback);
                }
                return Unit.INSTANCE;
            }
            default: {
                FragmentNavigator navigator = (FragmentNavigator) this.first;
                Fragment fragment = (Fragment) this.second;
                NavBackStackEntry entry = (NavBackStackEntry) this.third;
                LifecycleOwner owner = (LifecycleOwner) obj;
                ArrayList pending = navigator.pendingOps;
                boolean found = false;
                if (!pending.isEmpty()) {
                    Iterator it = pending.iterator();
                    while (it.hasNext()) {
                        // Nothing is observed when a pending pair's first element equals
                        // fragment.getTag().
                        if (Intrinsics.areEqual(((Pair) it.next()).getFirst(), fragment.getTag())) {
                            found = true;
                            break;
                        }
                    }
                }
                if (owner != null && !found) {
                    LifecycleOwner viewLifecycle = fragment.getViewLifecycleOwner();
                    Lifecycle registry = viewLifecycle.getLifecycle();
                    // The observer is added only when the view lifecycle is CREATED, STARTED or
                    // RESUMED; a view lifecycle in DESTROYED or INITIALIZED gets none.
                    if (registry.getCurrentState().compareTo(Lifecycle.State.CREATED) >= 0) {
                        // The observer comes from the navigator's fragmentViewObserver function,
                        // applied to this entry.
                        registry.addObserver((LifecycleObserver) navigator.fragmentViewObserver.invoke(entry));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
