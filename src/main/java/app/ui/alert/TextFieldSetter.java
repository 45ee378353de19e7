package app.ui.alert;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 sets the title and any other kind the message, on the dialog builder it holds. The
 * builder itself is never reassigned.
 */
public final class TextFieldSetter implements Function1 {
    public final MaterialAlertDialogBuilder target;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                String title = (String) obj;
                target.setTitle(title);
                return Unit.INSTANCE;
            default:
                String message = (String) obj;
                target.setMessage(message);
                return Unit.INSTANCE;
        }


    }

    public TextFieldSetter(MaterialAlertDialogBuilder target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
