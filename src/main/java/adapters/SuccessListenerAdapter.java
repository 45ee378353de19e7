package adapters;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Hands a Task's result to its function. The kind only tells the call sites apart.
 */
public final class SuccessListenerAdapter implements OnSuccessListener {
    public final Function1 function;
    public final int kind;

    public SuccessListenerAdapter(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object value) {
        function.invoke(value);
    }
}
