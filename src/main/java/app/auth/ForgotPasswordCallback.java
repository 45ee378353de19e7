/*
 * Reports outcomes of the password reset requests to the user, and every kind first turns off the
 * activity's loading state. Kinds 0 and 2 only show the message, as the errors for the code
 * request and the reset request. Kind 1 is the reset success callback: it shows the message as a
 * long toast and closes the screen.
 */
package app.auth;

import android.widget.Toast;

import com.pelnelio.ForgotPasswordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordCallback implements Function1 {
    public final int kind;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordCallback(ForgotPasswordActivity forgotPasswordActivity, int kind) {
        this.kind = kind;
        this.activity = forgotPasswordActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        ForgotPasswordActivity forgotPasswordActivity = this.activity;
        // The argument is cast before the switch, so every kind expects a String message.
        String message = (String) obj;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(message, "message");
                forgotPasswordActivity.setLoading(false);
                forgotPasswordActivity.showToast(message);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(message, "message");
                forgotPasswordActivity.setLoading(false);
                Toast.makeText(forgotPasswordActivity, message, Toast.LENGTH_LONG).show();
                // Finishing after a successful reset returns the user to the previous screen.
                forgotPasswordActivity.finish();
                break;
            default:
                Intrinsics.checkNotNullParameter(message, "message");
                forgotPasswordActivity.setLoading(false);
                forgotPasswordActivity.showToast(message);
                break;
        }
        return Unit.INSTANCE;
    }
}
