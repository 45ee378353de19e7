/*
 * Handles the two buttons on the profile editing screen. Kind 0 closes the screen. Any other kind
 * validates the ID number, collects every form field into a UserDetails, shows loading and sends
 * the update. The update's outcome comes back through EditProfileCallback: kind 0 for success and
 * kind 1 for an error.
 */
package app.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.conduitworx.pelnelio.R;
import com.pelnelio.EditProfileActivity;
import com.pelnelio.UserDetails;

import java.util.regex.Pattern;

import app.session.AuthRepository;
import app.util.TextFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EditProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final EditProfileActivity activity;

    public EditProfileClickListener(EditProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        EditProfileActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            default:
                String idNumber = activity.getFieldText(R.id.ep_id_number);
                // An empty ID number is allowed, but a non-empty one must be exactly 13 digits;
                // "12345" or a 13-character value containing a letter is rejected before any
                // request.
                if (idNumber.length() > 0 && !Pattern.compile("^\\d{13}$").matcher(idNumber).matches()) {
                    Toast.makeText(activity, "ID number must be 13 digits", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String dateOfBirth = TextFieldUtils.getDateText((EditText) activity.findViewById(R.id.ep_dob));
                    // A missing date of birth is sent as an empty string rather than null.
                    if (dateOfBirth == null) {
                        dateOfBirth = "";
                    }
                    // The first constructor argument is passed as null, and the rest come straight
                    // from the form fields in the order the constructor takes them.
                    UserDetails userDetails = new UserDetails(null, idNumber, activity.getFieldText(R.id.ep_name), activity.getFieldText(R.id.ep_surname), activity.getFieldText(R.id.ep_gender), dateOfBirth, activity.getFieldText(R.id.ep_contact), activity.getFieldText(R.id.ep_physical_address), activity.getFieldText(R.id.ep_po_box), activity.getFieldText(R.id.ep_nok_name), activity.getFieldText(R.id.ep_nok_number), activity.getFieldText(R.id.ep_email_address), activity.getFieldText(R.id.ep_medical_name), activity.getFieldText(R.id.ep_medical_option), activity.getFieldText(R.id.ep_medical_number), activity.getFieldText(R.id.ep_conditions), activity.getFieldText(R.id.ep_allergies));
                    // Loading is turned on before the request, and both callback kinds turn it off
                    // again.
                    activity.setLoading(true);
                    AuthRepository authRepository = activity.authRepository;
                    if (authRepository != null) {
                        authRepository.updateProfile(userDetails, new EditProfileCallback(activity, 0), new EditProfileCallback(activity, 1));
                        return;
                    } else {
                        // authRepository is late-initialised, and using it before the activity
                        // sets it throws here.
                        Intrinsics.throwUninitializedPropertyAccessException("authRepository");
                        throw null;
                    }
                }
        }
    }
}
