/*
 * Serves three login-screen buttons, chosen by kind: 0 validates the entered credentials and sends
 * the login request, 1 opens registration, and any other value opens the forgotten-password
 * screen. On the login path, blank input is reported with a toast and nothing is sent; otherwise
 * the activity enters its loading state and the request is queued with a LoginCallback holding
 * both the success and error handlers.
 */
package app.auth;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.auth2.LoginCallback;
import app.handlers.TextHandler;
import app.session.AuthRepository;
import com.pelnelio.ForgotPasswordActivity;
import com.pelnelio.LoginActivity;
import com.pelnelio.RegisterActivity;
import com.pelnelio.network.PelneLioApi;
import com.pelnelio.network.LoginRequest;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        switch (kind) {
            case 0:
                // A null field or repository throws UninitializedPropertyAccessException naming
                // the property, so a click that comes before the activity has assigned them fails
                // loudly.
                EditText usernameText = activity.editTextUsername;
                if (usernameText != null) {
                    // Only the username is trimmed: " user1 " is sent as "user1", and a username
                    // of only spaces counts as empty. The password is sent exactly as typed.
                    String username = kotlin.text.StringsKt.trim(usernameText.getText().toString()).toString();
                    EditText passwordText = activity.editTextPassword;
                    if (passwordText != null) {
                        String password = passwordText.getText().toString();
                        // The username is checked first, so when both are empty only the username
                        // toast appears.
                        if (username.length() == 0) {
                            Toast.makeText(activity, "Please enter your username or email", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (password.length() == 0) {
                            Toast.makeText(activity, "Please enter your password", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // Loading is switched on before the request is queued, and nothing in
                            // this method turns it off again.
                            activity.setLoading(true);
                            AuthRepository repository = activity.authRepository;
                            if (repository != null) {
                                // The flow callback gets the trimmed username; the provider name
                                // comes from the repository's second component and is sent as
                                // returned.
                                AuthFlowCallback onSuccess = new AuthFlowCallback(2, activity, username);
                                TextHandler onError = new TextHandler(activity, 4);
                                // enqueue(...) sends the call with the given callback
                                ((PelneLioApi) repository.first).login(new LoginRequest(username, password, ((AuthRepository) repository.second).getCurrentProviderName()))
                                        .enqueue(new LoginCallback(repository, onSuccess, onError, 0));
                                return;
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("authRepository");
                                throw null;
                            }
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("editTextPassword");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("editTextUsername");
                    throw null;
                }
            case 1: {
                activity.startActivity(new Intent(activity, RegisterActivity.class));
                return;
            }
            default: {
                activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
                return;
            }
        }
    }
}
