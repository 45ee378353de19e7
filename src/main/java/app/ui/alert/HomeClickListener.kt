/*
 * Routes taps on home-screen views by actionType: 0, 1 and 2 navigate to fixed destinations, and
 * any other value starts the emergency alert flow. That flow first checks the GPS and network
 * location providers. If both are off, a dialog offers to open the settings or cancel. Otherwise,
 * a confirmation dialog takes its title and message from the fragment's view model, and its Yes
 * button passes control to HomeAlertClickListener, which checks connectivity and fetches the
 * location.
 */
package app.ui.alert

import android.content.Context
import android.location.LocationManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.conduitworx.pelnelio.R
import com.pelnelio.ui.home.HomeFragment
import emergency.alerts.DialogCancelListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import observer.ObserverAdapter

class HomeClickListener(
    val fragment: HomeFragment,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            // The null argument means no arguments bundle is passed to the destination.
            0 -> NavHostFragment.findNavController(fragment).navigate(R.id.nav_emcontacts, null)
            1 -> NavHostFragment.findNavController(fragment).navigate(R.id.nav_account, null)
            2 -> NavHostFragment.findNavController(fragment).navigate(R.id.nav_medaid, null)
            else -> {
                val locationManager = fragment.requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                // Either provider being on is enough to continue; the settings dialog appears only
                // when both are off.
                if (!isGpsEnabled && !isNetworkEnabled) {
                    MaterialAlertDialogBuilder(fragment.requireContext()).run {
                        setTitle("Location Services Disabled")
                        setMessage("Please enable location services to send an emergency alert.")
                        // In HomeAlertClickListener, action 0 opens location settings and action 1
                        // dismisses with a toast.
                        setPositiveButton("Enable", HomeAlertClickListener(fragment, 0))
                        setNegativeButton("Cancel", HomeAlertClickListener(fragment, 1))
                        create().show()
                    }
                } else {
                    MaterialAlertDialogBuilder(fragment.requireContext()).run {
                        // Dialog title and message follow the view model's live data; an earlier
                        // tap's observers are dropped first
                        fragment.viewModel.value.title.removeObservers(fragment.viewLifecycleOwner)
                        fragment.viewModel.value.message.removeObservers(fragment.viewLifecycleOwner)
                        // Both observers are tied to viewLifecycleOwner, so they stop when the
                        // fragment's view is destroyed; the removeObservers calls above also clear
                        // any other observer registered on these LiveData with that owner.
                        fragment.viewModel.value.title.observe(fragment.viewLifecycleOwner, ObserverAdapter(TextFieldSetter(this, 0), 1))
                        fragment.viewModel.value.message.observe(fragment.viewLifecycleOwner, ObserverAdapter(TextFieldSetter(this, 1), 1))
                        // Action 2 falls into HomeAlertClickListener's else branch: network check,
                        // then the last-location request.
                        setPositiveButton("Yes", HomeAlertClickListener(fragment, 2))
                        // Tapping No only hands off to DialogCancelListener; no location or
                        // network check is made.
                        setNegativeButton("No", DialogCancelListener())
                        create().show()
                    }
                }
            }
        }
    }
}
