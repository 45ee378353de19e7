package app.auth;

import r6.a_2;

/**
 * Shared stateless instance whose a() always returns Boolean.FALSE.
 */
public final class FalseValue implements a_2 {
    public static final FalseValue INSTANCE = new FalseValue();

    @Override
    public final Object a() {
        return Boolean.FALSE;
    }
}
