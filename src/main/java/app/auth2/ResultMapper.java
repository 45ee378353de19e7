package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.o0_2;

import com.conduitworx.pelnelio.R;
import com.pelnelio.UserDetails;
import com.pelnelio.network.CompanyConfig;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import t1.t_2;
import t1.u_2;
import t1.w_2;

import z6.p_2;

/**
 * Single-argument lambdas, selected by id.
 */
public final class ResultMapper implements Function1 {
    public final int id;

    public ResultMapper(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each id is a separate lambda, and obj must have the type that id casts to, or a
        // ClassCastException follows.
        switch (this.id) {
            case 0: {
                CompanyConfig config = (CompanyConfig) obj;
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                // Only one ContextWrapper layer is unwrapped. A non-wrapper yields null, which
                // ends a walk down the base-context chain.
                return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
            }
            case 2: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
            }
            case 3:
                Intrinsics.checkNotNullParameter((n1.b_2) obj, "$this$initializer");
                return new t1.l_2();
            case 4: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                ContextWrapper wrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
                return wrapper != null ? wrapper.getBaseContext() : null;
            }
            case 5: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                // The context itself is returned only when it is an Activity; otherwise the result
                // is null.
                return context instanceof Activity ? (Activity) context : null;
            }
            case 6: {
                t_2 destination = (t_2) obj;
                Intrinsics.checkNotNullParameter(destination, "it");
                return destination.i_2;
            }
            case 7: {
                t_2 destination = (t_2) obj;
                Intrinsics.checkNotNullParameter(destination, "it");
                t_2 startDestination;
                if (destination instanceof u_2) {
                    u_2 graph = (u_2) destination;
                    startDestination = graph.h(graph.m.a);
                } else {
                    startDestination = null;
                }
                return startDestination;
            }
            case 8: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                ViewParent parent = view.getParent();
                // A parent that is not a View, such as the one above the root, yields null and
                // ends a walk up the hierarchy.
                return parent instanceof View ? (View) parent : null;
            }
            case 9: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                Object tag = view.getTag(R.id.nav_controller_view_tag);
                // The tag may be held directly or through a WeakReference. A cleared reference
                // gives null.
                return tag instanceof WeakReference ? (w_2) ((WeakReference) tag).get()
                        : tag instanceof w_2 ? (w_2) tag : null;
            }
            case 10:
                Intrinsics.checkNotNullParameter((UserDetails) obj, "it");
                return Unit.INSTANCE;
            case 11:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return Unit.INSTANCE;
            case 12:
                Intrinsics.checkNotNullParameter((n1.b_2) obj, "$this$initializer");
                return new v1.i.a_2();
            case 13: {
                n1.b_2 extras = (n1.b_2) obj;
                Intrinsics.checkNotNullParameter(extras, "$this$initializer");
                return new w1.b_2(o0_2.b(extras));
            }
            case 14: {
                t_2 destination = (t_2) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                u_2 parent = destination.i_2;
                // The parent is returned only when its m.a equals the destination's h.a; otherwise
                // the result is null. Cases 14 and 15 behave the same.
                return parent == null || parent.m.a != destination.h.a ? null : parent;
            }
            case 15: {
                t_2 destination = (t_2) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                u_2 parent = destination.i_2;
                return parent == null || parent.m.a != destination.h.a ? null : parent;
            }
            case 16: {
                t_2 destination = (t_2) obj;
                Intrinsics.checkNotNullParameter(destination, "it");
                return destination.h.a;
            }
            case 17: {
                e6.e_2 pair = (e6.e_2) obj;
                Intrinsics.checkNotNullParameter(pair, "<destruct>");
                String label = (String) pair.g;
                String value = (String) pair.h;
                // Only value is null-checked. A null label is concatenated as the text "null".
                Intrinsics.checkNotNull(value);
                // Label in bold, value HTML-escaped.
                return "<strong>" + label + ":</strong> "
                        + p_2.q(p_2.q(p_2.q(value, "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
            }
            default:
                // Unknown ids return whether obj is null, as a Boolean.
                return obj == null;
        }
    }
}
