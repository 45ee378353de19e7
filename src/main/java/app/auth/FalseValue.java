package app.auth;

import kotlin.jvm.functions.Function0;

/**
 * Shared stateless instance whose invoke() always returns Boolean.FALSE.
 */
public final class FalseValue implements Function0 {
    public static final FalseValue INSTANCE = new FalseValue();

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
