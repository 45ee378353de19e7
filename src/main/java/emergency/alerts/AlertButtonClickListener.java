/*
 * Shows one of two dialogs when the alert button is tapped. If both the GPS and network providers
 * are off, a prompt whose buttons go to EmergencyAlertClickListener kinds 1 and 2. Otherwise a
 * confirmation titled from AlertViewModel, whose Yes goes to kind 0 and whose No only closes the
 * dialog.
 */
package emergency.alerts;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import app.ui.alert.AlertViewModel;
import app.ui.alert.TextFieldSetter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelnelio.ui.emergencyNumbers.EmergencyNumbersFragment;

import observer.ObserverAdapter;

/**
 * Emergency Numbers' alert button, as on Home: with every location provider off, a dialog that
 * can open the location settings; else the confirm dialog titled from AlertViewModel.
 */
public final class AlertButtonClickListener implements View.OnClickListener {
    public final EmergencyNumbersFragment fragment;

    public AlertButtonClickListener(EmergencyNumbersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LocationManager locationManager = (LocationManager) fragment.requireContext().getSystemService(Context.LOCATION_SERVICE);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
        // Only both providers off counts as disabled; either one on leads to the confirmation.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            builder.setTitle("Location Services Disabled");
            builder.setMessage("Please enable location services to send an emergency alert.");
            builder.setPositiveButton("Enable", new EmergencyAlertClickListener(fragment, 1));
            builder.setNegativeButton("Cancel", new EmergencyAlertClickListener(fragment, 2));
        } else {
            AlertViewModel alertViewModel = fragment.viewModel.getValue();
            // Each tap adds new observers to the same title and message LiveData. They are tied to
            // the view lifecycle owner, so they are removed when the fragment's view is destroyed.
            alertViewModel.title.observe(fragment.getViewLifecycleOwner(), new ObserverAdapter(new TextFieldSetter(builder, 0), 1));
            alertViewModel.message.observe(fragment.getViewLifecycleOwner(), new ObserverAdapter(new TextFieldSetter(builder, 1), 1));
            builder.setPositiveButton("Yes", new EmergencyAlertClickListener(fragment, 0));
            builder.setNegativeButton("No", new DialogCancelListener());
        }
        // Both branches fill one builder, so creating and showing happen once here.
        builder.create().show();
    }
}
