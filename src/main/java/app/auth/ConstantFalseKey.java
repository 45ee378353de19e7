package app.auth;

import e6.a_2;
import s6.f_2;

// Function adapter whose delegate is the constant-false function
public final class ConstantFalseKey implements f_2 {
    /**
     * All instances are equal to each other, because a() always yields the single FalseValue
     * instance. hashCode uses that same instance, so it agrees with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConstantFalseKey) {
            a_2 other = ((f_2) obj).a();
            return FalseValue.INSTANCE.equals(other);
        }
        return false;
    }

    @Override
    public final a_2 a() {
        return FalseValue.INSTANCE;
    }

    @Override
    public final int hashCode() {
        return FalseValue.INSTANCE.hashCode();
    }
}
