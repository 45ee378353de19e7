package function;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

/**
 * The view-model owner producers of a fragment's viewModels() lazy, by kind: 3 and 5 give the
 * fragment itself, 4 and 6 the store owner the wrapped producer gives.
 */
public final class Producer implements Function0 {
    public final Object target;
    public final int kind;

    public Producer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 3:
            case 5:
                return (Fragment) target;
            default:
                return (ViewModelStoreOwner) ((Function0) target).invoke();
        }
    }
}
