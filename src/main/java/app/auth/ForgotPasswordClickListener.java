/*
 * Handles the buttons on the forgot-password screen. Kind 0 closes the screen. Kind 1 validates
 * the email and requests a reset code, and any other kind validates the code and new password and
 * submits the reset. Both requests take the company id from the session, are enqueued through
 * ResponseCallback, and hand success and error to the callbacks built here. A request is sent only
 * after every check passes, and loading is shown just before it is sent.
 */
package app.auth;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import app.auth2.ResponseCallback;

import com.pelnelio.ForgotPasswordActivity;
import com.pelnelio.network.ForgotPasswordRequest;
import com.pelnelio.network.PelneLioApi;
import com.pelnelio.network.ResetPasswordRequest;

import java.util.regex.Pattern;

import app.session.AuthRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ForgotPasswordActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                EditText emailField = activity.emailInput;
                if (emailField != null) {
                    // The email is trimmed before matching, so surrounding spaces do not fail the
                    // platform's email pattern.
                    String email = StringsKt.trim(emailField.getText().toString()).toString();
                    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        activity.showToast("Enter a valid email address");
                        return;
                    }
                    activity.setLoading(true);
                    AuthRepository authRepository = activity.authRepository;
                    if (authRepository != null) {
                        // On success, AuthFlowCallback kind 0 switches the screen to the code
                        // step, using the email captured here.
                        AuthFlowCallback onCodeSent = new AuthFlowCallback(0, activity, email);
                        ForgotPasswordCallback onRequestError = new ForgotPasswordCallback(activity, 0);
                        ((PelneLioApi) authRepository.first).forgotPassword(new ForgotPasswordRequest(email, ((AuthRepository) authRepository.second).getCompanyId())).enqueue(new ResponseCallback(onCodeSent, onRequestError, authRepository, 13));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("authRepository");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailInput");
                    throw null;
                }
            default:
                EditText resetEmailField = activity.emailInput;
                if (resetEmailField != null) {
                    // The reset step rereads the email input, so the code is submitted for
                    // whatever address it currently holds.
                    String resetEmail = StringsKt.trim(resetEmailField.getText().toString()).toString();
                    EditText codeField = activity.codeInput;
                    if (codeField != null) {
                        String code = StringsKt.trim(codeField.getText().toString()).toString();
                        EditText passwordField = activity.newPasswordInput;
                        if (passwordField != null) {
                            // Passwords are taken untrimmed, so leading or trailing spaces count
                            // toward the length and must match in the confirmation.
                            String password = passwordField.getText().toString();
                            EditText confirmField = activity.confirmPasswordInput;
                            if (confirmField != null) {
                                String confirmation = confirmField.getText().toString();
                                // The code must be exactly six digits; "12345" or "12a456" is
                                // rejected.
                                Pattern compile = Pattern.compile("^\\d{6}$");
                                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                Intrinsics.checkNotNullParameter(code, "input");
                                if (!compile.matcher(code).matches()) {
                                    activity.showToast("Enter the 6-digit code from your email");
                                    return;
                                } else if (password.length() >= 8) {
                                    // Scans for the first letter; -1 means none was found.
                                    // Character.isLetter also accepts letters outside ASCII.
                                    int letterIndex = 0;
                                    while (true) {
                                        if (letterIndex >= password.length()) {
                                            letterIndex = -1;
                                            break;
                                        } else if (Character.isLetter(password.charAt(letterIndex))) {
                                            break;
                                        } else {
                                            letterIndex++;
                                        }
                                    }
                                    if (letterIndex == -1) {
                                        activity.showToast("Password must be at least 8 characters and include a letter and a number");
                                        return;
                                    }
                                    // Same scan for a digit, run only after a letter was found;
                                    // both failures show the same message.
                                    int digitIndex = 0;
                                    while (true) {
                                        if (digitIndex >= password.length()) {
                                            digitIndex = -1;
                                            break;
                                        } else if (Character.isDigit(password.charAt(digitIndex))) {
                                            break;
                                        } else {
                                            digitIndex++;
                                        }
                                    }
                                    if (digitIndex == -1) {
                                        activity.showToast("Password must be at least 8 characters and include a letter and a number");
                                        return;
                                    } else if (!password.equals(confirmation)) {
                                        activity.showToast("Passwords do not match");
                                        return;
                                    } else {
                                        activity.setLoading(true);
                                        AuthRepository resetRepository = activity.authRepository;
                                        if (resetRepository != null) {
                                            // Reset success shows the message and closes the
                                            // screen; reset errors only show the message.
                                            ForgotPasswordCallback onReset = new ForgotPasswordCallback(activity, 1);
                                            ForgotPasswordCallback onResetError = new ForgotPasswordCallback(activity, 2);
                                            ((PelneLioApi) resetRepository.first).resetPassword(new ResetPasswordRequest(resetEmail, code, password, ((AuthRepository) resetRepository.second).getCompanyId())).enqueue(new ResponseCallback(onReset, onResetError, resetRepository, 14));
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("authRepository");
                                            throw null;
                                        }
                                    }
                                } else {
                                    activity.showToast("Password must be at least 8 characters and include a letter and a number");
                                    return;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("confirmPasswordInput");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("newPasswordInput");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("codeInput");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailInput");
                    throw null;
                }
        }
    }
}
