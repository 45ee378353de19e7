/*
 * Handles results from the profile editing screen: a finished update closes the screen, a loaded
 * profile fills the form, and error messages are shown as short toasts. The value of kind selects
 * the behaviour, and every branch first turns off the activity's loading state. Kinds 0 and 1 are
 * the success and error callbacks that the save button passes to updateProfile. Kind 2 copies each
 * profile field into its input, converting the stored date of birth into a stored form and a
 * displayed form.
 */
package app.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.conduitworx.pelnelio.R;
import com.pelnelio.EditProfileActivity;
import com.pelnelio.UserDetails;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EditProfileCallback implements Function1 {
    /**
     * 0 update success, 1 update error, 2 profile loaded, and any other value a load error
     * message.
     */
    public final int kind;
    public final EditProfileActivity activity;

    public EditProfileCallback(EditProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        EditProfileActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The returned details are only null-checked; the form is not refreshed before the
                // screen closes.
                Intrinsics.checkNotNullParameter((UserDetails) obj, "it");
                activity.setLoading(false);
                Toast.makeText(activity, "Profile updated", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 1:
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(message, "message");
                activity.setLoading(false);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UserDetails userDetails = (UserDetails) obj;
                Intrinsics.checkNotNullParameter(userDetails, "details");
                activity.setLoading(false);
                // setFieldText fills each form field from the matching profile property, and the
                // call order only affects which field is written first.
                activity.setFieldText(R.id.ep_name, userDetails.getName());
                activity.setFieldText(R.id.ep_surname, userDetails.getSurname());
                activity.setFieldText(R.id.ep_id_number, userDetails.getIdNumber());
                activity.setFieldText(R.id.ep_gender, userDetails.getGender());
                View dobView = activity.findViewById(R.id.ep_dob);
                Intrinsics.checkNotNullExpressionValue(dobView, "findViewById(...)");
                EditText dobField = (EditText) dobView;
                String dateOfBirth = userDetails.getDateOfBirth();
                String trimmed;
                String datePart;
                // only the leading yyyy-MM-dd part of the stored value is parsed
                if (dateOfBirth != null && (trimmed = StringsKt.trim((CharSequence) dateOfBirth).toString()) != null) {
                    datePart = StringsKt.take(trimmed, 10);
                } else {
                    datePart = null;
                }
                Date date;
                if (datePart != null) {
                    // A blank value trims to "", and this check turns it into null, so it never
                    // reaches the parser.
                    if (datePart.length() <= 0) {
                        datePart = null;
                    }
                    if (datePart != null) {
                        Object parsed;
                        try {
                            parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(datePart);
                        } catch (Throwable e) {
                            // Any parse failure, such as ParseException for "17/05/1990", is
                            // wrapped in a Result failure, so the date becomes null and the field
                            // is cleared instead of crashing.
                            parsed = ResultKt.createFailure(e);
                        }
                        date = (Date) (parsed instanceof Result.Failure ? null : parsed);
                    } else {
                        date = null;
                    }
                } else {
                    date = null;
                }
                if (date == null) {
                    // With no usable date, both the tag and the text are reset, so no earlier
                    // value lingers in the field.
                    dobField.setTag(null);
                    dobField.setText("");
                } else {
                    // The tag keeps the fixed yyyy-MM-dd form and the text shows a localised long
                    // form; for example, 1990-05-17 displays as "17 May 1990" in an English
                    // locale.
                    dobField.setTag(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
                    dobField.setText(new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(date));
                }
                activity.setFieldText(R.id.ep_contact, userDetails.getContactNumber());
                activity.setFieldText(R.id.ep_email_address, userDetails.getEmailAddress());
                activity.setFieldText(R.id.ep_physical_address, userDetails.getPhysicalAddress());
                activity.setFieldText(R.id.ep_po_box, userDetails.getPoBox());
                activity.setFieldText(R.id.ep_nok_name, userDetails.getNextOfKinName());
                activity.setFieldText(R.id.ep_nok_number, userDetails.getNextOfKinNumber());
                activity.setFieldText(R.id.ep_medical_name, userDetails.getMedicalName());
                activity.setFieldText(R.id.ep_medical_option, userDetails.getMedicalAidOption());
                activity.setFieldText(R.id.ep_medical_number, userDetails.getMedicalAidNumber());
                activity.setFieldText(R.id.ep_conditions, userDetails.getMedicalConditions());
                activity.setFieldText(R.id.ep_allergies, userDetails.getAllergies());
                break;
            default:
                // This branch shows the message like kind 1 but does not finish the screen.
                String loadErrorMessage = (String) obj;
                Intrinsics.checkNotNullParameter(loadErrorMessage, "message");
                activity.setLoading(false);
                Toast.makeText(activity, loadErrorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
        return Unit.INSTANCE;
    }
}
