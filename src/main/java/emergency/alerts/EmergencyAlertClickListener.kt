/*
 * Handles button presses for the emergency alert dialogs of the emergency numbers screen, choosing
 * the behaviour from actionType and ignoring which. Action 0 requires a Wi-Fi or cellular
 * connection, then requests the fused location client's last known location and routes it through
 * SuccessListenerAdapter to a LocationResultHandler. Action 1 opens the location settings. Any
 * other value dismisses the dialog with a toast.
 */
package emergency.alerts

import adapters.SuccessListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.provider.Settings
import android.widget.Toast
import com.pelnelio.ui.emergencyNumbers.EmergencyNumbersFragment

/**
 * The numbering differs from HomeAlertClickListener: here 0 sends the alert, 1 opens settings and
 * any other value cancels.
 */
class EmergencyAlertClickListener(
    val fragment: EmergencyNumbersFragment,
    val actionType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            0 -> {
                val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: Network? = connectivityManager.activeNetwork
                // A null active network leaves the capabilities null, which makes isConnected
                // false.
                val networkCapabilities: NetworkCapabilities? = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

                // Only Wi-Fi or cellular counts as a usable connection
                val isConnected = if (networkCapabilities != null) {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                } else {
                    false
                }

                if (isConnected) {
                    // Without location permission, lastLocation throws SecurityException; it is
                    // caught so the user sees a toast instead of a crash.
                    try {
                        // Hand the last known location to the result handler
                        fragment.fusedLocationClient.lastLocation
                            .addOnSuccessListener(SuccessListenerAdapter(LocationResultHandler(fragment, 0), 6))
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                        Toast.makeText(fragment.requireContext(), "Location permission not granted", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), "No internet connection. Cannot send emergency alert.", Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                fragment.startActivity(intent)
            }
            else -> {
                // Every actionType other than 0 and 1, negative values included, ends up here.
                dialog.dismiss()
                Toast.makeText(fragment.requireContext(), "Emergency alert not sent as location is disabled.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
