/*
 * Handles two steps of an emergency-alert flow started from a home fragment. Kind 0 receives a
 * location and asks EmergencyAlertSender to request an alert at those coordinates, passing a new
 * kind-1 instance for the result. Kind 1 receives the resulting message string and shows it as a
 * toast. Both kinds share the same fragment and return Unit.
 */
package app.ui.alert;

import alerts.EmergencyAlertSender;

import android.location.Location;
import android.widget.Toast;

import app.session.AuthRepository;

import com.pelnelio.ui.home.HomeFragment;

import kotlin.Unit;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class LocationResultCallback implements Function1 {
    public final HomeFragment fragment;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                Location location = (Location) obj;
                // A null location ends the flow with a short toast and no alert request.
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    AuthRepository authRepository = this.fragment.authRepository;
                    if (authRepository == null) {
                        // The Kotlin intrinsic always throws for an unset lateinit property, so
                        // the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("authRepository");
                        throw null;
                    }
                    EmergencyAlertSender.requestEmergencyAlert(authRepository, latitude, longitude,
                            new LocationResultCallback(this.fragment, 1));
                } else {
                    Toast.makeText(this.fragment.requireContext(), "Unable to get location", Toast.LENGTH_SHORT).show();
                }


                return Unit.INSTANCE;
            }
            default: {
                String message = (String) obj;
                Fragment fragment = this.fragment;
                // The toast is skipped once the fragment is detached, because requireContext would
                // throw there.
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
                }


                return Unit.INSTANCE;
            }
        }
    }

    public LocationResultCallback(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
