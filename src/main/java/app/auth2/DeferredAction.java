package app.auth2;

import app.session.AuthRepository;

import d7.p_2;

import h1.r_2;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred work: registers a mapper on the session, drops the back-stack
 * entries from a given entry on, or pops every entry of a navigator state.
 */
public final class DeferredAction implements Function0 {
    public final int invoke;
    public final Object argument;
    public final Object challenge;

    public DeferredAction(AuthRepository authRepository, ResultMapper resultMapper) {
        this.invoke = 0;
        this.challenge = authRepository;
        this.argument = resultMapper;
    }

    /**
     * Only state and fragment are kept; this instance takes the default branch.
     */
    public DeferredAction(t1.h_2 entry, t1.k_2 state, v1.i navigator, r_2 fragment) {
        this.invoke = 2;
        this.challenge = state;
        this.argument = fragment;
    }

    /**
     * Only state and entry are kept; flag is not stored.
     */
    public DeferredAction(t1.k_2 state, t1.h_2 entry, boolean flag) {
        this.invoke = 1;
        this.challenge = state;
        this.argument = entry;
    }

    @Override
    public final Object invoke() {
        switch (this.invoke) {
            case 0:
                ((AuthRepository) this.challenge).register((ResultMapper) this.argument);
                break;
            case 1: {
                t1.k_2 state = (t1.k_2) this.challenge;
                t1.h_2 backStackEntry = (t1.h_2) this.argument;
                // Reading and replacing the entries happen under state.a, so they are atomic with
                // respect to other holders of that lock.
                synchronized (state.a) {
                    p_2 entries = state.b;
                    Iterable iterable = (Iterable) entries.f();
                    // Keep the entries before the given one.
                    ArrayList result = new ArrayList();
                    for (Object obj : iterable) {
                        // The first equal entry and everything after it are dropped, e.g. [A, B,
                        // C] with B gives [A]. If the entry is absent, nothing is removed.
                        if (Intrinsics.areEqual((t1.h_2) obj, backStackEntry)) {
                            break;
                        }
                        result.add(obj);
                    }
                    entries.g(result);
                    // This break leaves the switch. Without it, case 1 would fall into the default
                    // branch and pop every entry.
                    break;
                }
            }
            default: {
                t1.k_2 state = (t1.k_2) this.challenge;
                r_2 fragment = (r_2) this.argument;
                // state.c is called once per entry of the list returned by state.f.g.f().
                for (t1.h_2 entry : (Iterable<t1.h_2>) state.f.g.f()) {
                    if (v1.i.n()) {
                        Objects.toString(entry);
                        Objects.toString(fragment);
                    }
                    state.c(entry);
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
