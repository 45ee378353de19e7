/*
 * Packs many small one-argument functions into one Function1 class; the id chosen at construction
 * picks the branch in invoke. The branches unwrap a Context to its base context or Activity, walk
 * NavDestination parents and start destinations, walk View parents or read a NavController from a
 * view tag, check a value and return Unit, or format a label/value pair as HTML. Ids with no case,
 * such as 3, 12 and 13, reach the default branch.
 */
package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;


import com.conduitworx.pelnelio.R;
import com.pelnelio.UserDetails;
import com.pelnelio.network.CompanyConfig;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import kotlin.Pair;

/**
 * Single-argument lambdas, selected by id.
 */
public final class ResultMapper implements Function1 {
    /**
     * Fixed per instance, so each instance performs exactly one branch.
     */
    public final int id;

    public ResultMapper(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0: {
                CompanyConfig config = (CompanyConfig) obj;
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                // Returns null when the context is not a ContextWrapper, so applying this
                // repeatedly steps down nested wrappers until the chain ends.
                return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
            }
            case 2: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
            }
            case 4: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                ContextWrapper wrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
                return wrapper != null ? wrapper.getBaseContext() : null;
            }
            case 5: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                // A context that is not an Activity gives null rather than throwing.
                return context instanceof Activity ? (Activity) context : null;
            }
            case 6: {
                NavDestination destination = (NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "it");
                // getParent is null for the root graph, which ends an upward walk.
                return destination.getParent();
            }
            case 7: {
                NavDestination destination = (NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "it");
                NavDestination startDestination;
                if (destination instanceof NavGraph) {
                    NavGraph graph = (NavGraph) destination;
                    // findNode looks up the graph's start destination by its id; any destination
                    // that is not a graph gives null.
                    startDestination = graph.findNode(graph.getStartDestination());
                } else {
                    startDestination = null;
                }
                return startDestination;
            }
            case 8: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                ViewParent parent = view.getParent();
                // Returns null when the parent is not a View, as at the top of a hierarchy, which
                // ends an upward walk.
                return parent instanceof View ? (View) parent : null;
            }
            case 9: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                Object tag = view.getTag(R.id.nav_controller_view_tag);
                // The tag may hold a WeakReference to the controller or the controller itself; a
                // cleared reference or any other tag yields null.
                return tag instanceof WeakReference ? (NavController) ((WeakReference) tag).get()
                        : tag instanceof NavController ? (NavController) tag : null;
            }
            // Cases 10 and 11 only run the non-null check and otherwise ignore the value.
            case 10:
                Intrinsics.checkNotNullParameter((UserDetails) obj, "it");
                return Unit.INSTANCE;
            case 11:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return Unit.INSTANCE;
            case 14: {
                NavDestination destination = (NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                NavGraph parent = destination.getParent();
                // The parent is returned only when its start destination is the destination; otherwise
                // the result is null. Cases 14 and 15 behave the same.
                return parent == null || parent.getStartDestination() != destination.getId() ? null : parent;
            }
            case 15: {
                NavDestination destination = (NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                NavGraph parent = destination.getParent();
                return parent == null || parent.getStartDestination() != destination.getId() ? null : parent;
            }
            case 16: {
                NavDestination destination = (NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "it");
                // Returns the destination id boxed as an Integer.
                return destination.getId();
            }
            case 17: {
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "<destruct>");
                String label = (String) pair.getFirst();
                String value = (String) pair.getSecond();
                // A null value throws here; the label is inserted as-is. Example: ("Note", "a<b")
                // gives "<strong>Note:</strong> a&lt;b". Replacing & first keeps the &lt; and &gt;
                // added later from being escaped again.
                Intrinsics.checkNotNull(value);
                // Label in bold, value HTML-escaped.
                return "<strong>" + label + ":</strong> "
                        + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            }
            default:
                // Returns a Boolean that is true only for a null argument.
                return obj == null;
        }
    }
}
