/*
 * Serves the registration screen's buttons: kind 0 closes the screen and any other kind validates
 * the form and submits it. Validation runs in a fixed order (username, email, password strength,
 * password match, optional ID number, then provider) and stops at the first failure with a toast.
 * Only when all checks pass are the other profile fields read, a RegisterRequest built, the
 * activity set to loading and the request queued with a LoginCallback carrying the success and
 * error handlers.
 */
package app.auth;

import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import app.auth2.LoginCallback;
import app.handlers.TextHandler;
import app.session.AuthRepository;
import app.util.TextFieldUtils;
import com.conduitworx.pelnelio.R;
import com.pelnelio.RegisterActivity;
import com.pelnelio.network.PelneLioApi;
import com.pelnelio.network.RegisterRequest;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int kind;

    public RegisterClickListener(RegisterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Editable confirmText;
        String confirmValue;
        Editable passwordText;
        String passwordValue;
        RegisterActivity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                // getFieldText may return null; the checks below treat null as a failure for
                // username and email but as absent for the ID number.
                String username = activity.getFieldText(R.id.reg_username);
                String email = activity.getFieldText(R.id.reg_email);
                // Password fields are read straight from their EditText; if getText or its
                // toString gives null, the value stays an empty string.
                EditText passwordField = (EditText) activity.findViewById(R.id.reg_password);
                String password = "";
                if (!((passwordText = passwordField.getText()) == null || (passwordValue = passwordText.toString()) == null)) {
                    password = passwordValue;
                }
                EditText confirmField = (EditText) activity.findViewById(R.id.reg_confirm_password);
                String confirmPassword = "";
                if (!((confirmText = confirmField.getText()) == null || (confirmValue = confirmText.toString()) == null)) {
                    confirmPassword = confirmValue;
                }
                String idNumber = activity.getFieldText(R.id.reg_id_number);
                // Length counts chars: "ab" is rejected and "abc" is accepted.
                if (username == null || username.length() < 3) {
                    activity.showToast("Choose a username of at least 3 characters");
                    return;
                } else if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    activity.showToast("Enter a valid email address");
                    return;
                } else {
                    // The outer loop only looks for the first letter; once one is found, the inner
                    // loop scans the whole password for any digit and every branch after it
                    // returns, so the outer loop never goes past that letter. "abcdefg1" passes
                    // (letter at 0, digit at 7, length 8), "abc12" fails on length, and "12345678"
                    // has no letter, so the loop ends and the toast after it fires.
                    boolean hasDigit = false;
                    boolean valid = false;
                    boolean longEnough = password.length() >= 8;
                    int index = 0;
                    while (true) {
                        if (index >= password.length()) {
                            break;
                        } else if (Character.isLetter(password.charAt(index))) {
                            int digitIndex = 0;
                            while (true) {
                                if (digitIndex >= password.length()) {
                                    hasDigit = false;
                                    break;
                                } else if (Character.isDigit(password.charAt(digitIndex))) {
                                    hasDigit = true;
                                    break;
                                } else {
                                    digitIndex++;
                                }
                            }
                            if (longEnough && hasDigit) {
                                valid = true;
                            }
                            if (!valid) {
                                activity.showToast("Password must be at least 8 characters and include a letter and a number");
                                return;
                            } else if (!password.equals(confirmPassword)) {
                                activity.showToast("Passwords do not match");
                                return;
                            } else {
                                // A null ID number skips this check; any non-null value must be
                                // exactly 13 characters, each 0 to 9, so an entered 12-digit
                                // number is rejected.
                                if (idNumber != null) {
                                    Pattern compile = Pattern.compile("^\\d{13}$");
                                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                    if (!compile.matcher(idNumber).matches()) {
                                        activity.showToast("ID number must be 13 digits");
                                        return;
                                    }
                                }
                                AuthRepository repository = activity.authRepository;
                                if (repository != null) {
                                    // Registration is blocked with a toast when no provider name
                                    // is available, whereas the login listener sends the name as
                                    // returned.
                                    String provider = ((AuthRepository) repository.second).getCurrentProviderName();
                                    if (provider == null) {
                                        activity.showToast("We could not tell which provider you are with. Download PelneLio from your provider's website.");
                                        return;
                                    }
                                    // These profile fields are read only after validation
                                    // succeeds, are not checked themselves and are passed on
                                    // exactly as getFieldText returns them.
                                    String firstName = activity.getFieldText(R.id.reg_name);
                                    String lastName = activity.getFieldText(R.id.reg_surname);
                                    String gender = activity.getFieldText(R.id.reg_gender);
                                    EditText dob = (EditText) activity.findViewById(R.id.reg_dob);
                                    Intrinsics.checkNotNullExpressionValue(dob, "findViewById(...)");
                                    String selectedDate = TextFieldUtils.getDateText(dob);
                                    String contact = activity.getFieldText(R.id.reg_contact);
                                    String contactEmail = activity.getFieldText(R.id.reg_email_address);
                                    String address = activity.getFieldText(R.id.reg_physical_address);
                                    String postal = activity.getFieldText(R.id.reg_po_box);
                                    String nokName = activity.getFieldText(R.id.reg_nok_name);
                                    String nokPhone = activity.getFieldText(R.id.reg_nok_number);
                                    String medicalName = activity.getFieldText(R.id.reg_medical_name);
                                    String medicalOption = activity.getFieldText(R.id.reg_medical_option);
                                    String medicalNumber = activity.getFieldText(R.id.reg_medical_number);
                                    String medicalConditions = activity.getFieldText(R.id.reg_conditions);
                                    String allergies = activity.getFieldText(R.id.reg_allergies);
                                    // A null contact email falls back to the login email checked
                                    // above.
                                    if (contactEmail == null) {
                                        contactEmail = email;
                                    }
                                    RegisterRequest request = new RegisterRequest(username, email, password, provider, idNumber, firstName, lastName, gender, selectedDate, contact, address, postal, nokName, nokPhone, contactEmail, medicalName, medicalOption, medicalNumber, medicalConditions, allergies);
                                    // Loading is set only once the request is fully built, just
                                    // before it is queued, and nothing in this method turns it off
                                    // again.
                                    activity.setLoading(true);
                                    AuthRepository registerRepository = activity.authRepository;
                                    if (registerRepository != null) {
                                        AuthFlowCallback flowCallback = new AuthFlowCallback(4, activity, username);
                                        TextHandler errorHandler = new TextHandler(activity, 5);
                                        // enqueue(...) sends the call with the given callback
                                        ((PelneLioApi) registerRepository.first).register(request).enqueue(new LoginCallback(registerRepository, flowCallback, errorHandler, 0));
                                        return;
                                    }
                                    // Reached only when the second read of authRepository finds it
                                    // null; the first read is guarded the same way below.
                                    Intrinsics.throwUninitializedPropertyAccessException("authRepository");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("authRepository");
                                throw null;
                            }
                        } else {
                            index++;
                        }
                    }
                    // No letter in the password
                    activity.showToast("Password must be at least 8 characters and include a letter and a number");
                    return;
                }
            }
        }
    }
}
