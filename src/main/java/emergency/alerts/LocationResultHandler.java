/*
 * One Function1 serves several fragment callbacks, chosen by kind. Kind 0 chains to a new kind 3
 * handler, so the text the alert request reports ends up as a long toast. Every kind returns Unit,
 * as a Kotlin lambda would.
 */
package emergency.alerts;

import alerts.EmergencyAlertSender;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.widget.Toast;

import com.pelnelio.network.EmergencyArea;
import com.pelnelio.ui.emergencyNumbers.EmergencyNumbersFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * For EmergencyNumbersFragment, by kind: 0 a location lookup result (sends the alert), 2 the area
 * to show, 3 a message to toast, 4 a number to dial.
 */
public final class LocationResultHandler implements Function1 {
    public final EmergencyNumbersFragment fragment;
    public final int kind;

    public LocationResultHandler(EmergencyNumbersFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 1 has no case, so it falls to the dialling default, as 4 and any other value do.
        switch (kind) {
            case 0: {
                Location location = (Location) obj;
                // A null location means none was found; the user is told and no alert is sent.
                if (location != null) {
                    EmergencyAlertSender.requestEmergencyAlert(fragment.authRepository, location.getLatitude(), location.getLongitude(),
                            new LocationResultHandler(fragment, 3));
                } else {
                    Toast.makeText(fragment.requireContext(), "Unable to get location", Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            }
            case 2:
                fragment.showArea((EmergencyArea) obj);
                return Unit.INSTANCE;
            case 3:
                // The alert result may come back after the fragment is detached; isAdded guards
                // requireContext, which throws when there is no context.
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), (String) obj, Toast.LENGTH_LONG).show();
                }
                return Unit.INSTANCE;
            default:
                // The argument is appended after tel: as given; ACTION_DIAL only opens the dialler
                // with the number and does not place the call.
                fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj)));
                return Unit.INSTANCE;
        }
    }
}
