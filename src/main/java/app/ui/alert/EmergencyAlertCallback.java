/*
 * Turns a Kotlin one-argument function call into EmergencyAlertSender.sendEmergencyAlert, using
 * the repository, coordinates and result callback fixed at construction. The kind chosen at
 * construction decides whether the incoming argument is passed on as user details or dropped.
 */
package app.ui.alert;

import alerts.EmergencyAlertSender;

import app.session.AuthRepository;

import com.pelnelio.UserDetails;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class EmergencyAlertCallback implements Function1 {
    public final AuthRepository authRepository;
    public final double latitude;
    public final double longitude;
    public final Function1 callback;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // A non-UserDetails argument fails this cast with ClassCastException, while null
                // passes through as null details.
                UserDetails details = (UserDetails) obj;
                EmergencyAlertSender.sendEmergencyAlert(
                        authRepository, details, latitude, longitude, callback);
                break;
            default:
                // Every kind other than 0 ignores the argument and sends with null details.
                EmergencyAlertSender.sendEmergencyAlert(
                        authRepository, null, latitude, longitude, callback);
                break;
        }


        return Unit.INSTANCE;
    }

    public EmergencyAlertCallback(AuthRepository authRepository, double latitude, double longitude,
                                  Function1 callback, int kind) {
        this.kind = kind;
        this.authRepository = authRepository;
        this.latitude = latitude;
        this.longitude = longitude;
        this.callback = callback;
    }
}
