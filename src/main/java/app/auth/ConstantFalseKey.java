package app.auth;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

// Function adapter whose delegate is the constant-false function
public final class ConstantFalseKey implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    /**
     * All instances are equal to each other, because getFunctionDelegate() always yields the single
     * FalseValue instance. hashCode uses that same instance, so it agrees with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConstantFalseKey) {
            Function other = ((FunctionAdapter) obj).getFunctionDelegate();
            return FalseValue.INSTANCE.equals(other);
        }
        return false;
    }

    @Override
    public final Function getFunctionDelegate() {
        return FalseValue.INSTANCE;
    }

    // The fallback when Up can't be handled by the nav controller: nothing handles it here.
    @Override
    public final boolean onNavigateUp() {
        return (Boolean) FalseValue.INSTANCE.invoke();
    }

    @Override
    public final int hashCode() {
        return FalseValue.INSTANCE.hashCode();
    }
}
