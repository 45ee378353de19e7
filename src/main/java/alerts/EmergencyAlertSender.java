package alerts;

import app.session.AuthRepository;
import app.ui.alert.EmergencyAlertCallback;
import app.ui.alert.MessageForwarder;

import com.pelnelio.UserDetails;
import com.pelnelio.network.EmergencyPayload;

import kotlin.jvm.functions.Function1;

/**
 * The emergency alert: the user's profile and location become an EmergencyPayload sent to the
 * company's API; callback gets the answer or the error as a message.
 */
public final class EmergencyAlertSender {
    private EmergencyAlertSender() {
    }

    /** Loads the profile, then sends; when the profile cannot be had the alert goes without it. */
    public static void requestEmergencyAlert(AuthRepository authRepository, double latitude, double longitude, Function1 callback) {
        authRepository.loadProfile(new EmergencyAlertCallback(authRepository, latitude, longitude, callback, 0),
                new EmergencyAlertCallback(authRepository, latitude, longitude, callback, 1));
    }

    public static void sendEmergencyAlert(AuthRepository authRepository, UserDetails details, double latitude, double longitude, Function1 callback) {
        EmergencyPayload payload = new EmergencyPayload(
                text(details == null ? null : details.getName()),
                text(details == null ? null : details.getSurname()),
                text(details == null ? null : details.getContactNumber()),
                latitude + "," + longitude,
                text(details == null ? null : details.getMedicalName()),
                text(details == null ? null : details.getMedicalAidNumber()),
                text(details == null ? null : details.getAllergies()),
                text(details == null ? null : details.getNextOfKinName()),
                text(details == null ? null : details.getNextOfKinNumber()),
                text(details == null ? null : details.getGender()),
                text(details == null ? null : details.getIdNumber()),
                text(details == null ? null : details.getPhysicalAddress()),
                text(details == null ? null : details.getMedicalConditions()));
        authRepository.sendEmergency(payload, new MessageForwarder(callback, 0), new MessageForwarder(callback, 1));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
