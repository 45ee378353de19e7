/*
 * Handles a button press in a home-screen alert dialog, choosing the behaviour from the actionType
 * fixed at construction rather than from the button index passed in. Action 0 opens the system
 * location settings. Action 1 dismisses the dialog with a toast. Any other value first checks for
 * a Wi-Fi or cellular connection, then asks the fragment's fused location client for the last
 * known location and passes the result to a LocationResultCallback through SuccessListenerAdapter.
 */
package app.ui.alert

import adapters.SuccessListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.provider.Settings
import android.widget.Toast
import com.pelnelio.ui.home.HomeFragment

/**
 * The which argument is never read, so each button gets its own instance; HomeClickListener
 * creates them with 0, 1 and 2.
 */
class HomeAlertClickListener(val fragment: HomeFragment, val actionType: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            0 -> {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                fragment.startActivity(intent)
            }
            1 -> {
                dialog.dismiss()
                Toast.makeText(fragment.requireContext(), "Emergency alert not sent as location is disabled.", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // With no active network, activeNetwork is null, the let is skipped and the
                // capabilities stay null, so isConnected ends up false.
                val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: Network? = connectivityManager.activeNetwork
                val networkCapabilities: NetworkCapabilities? = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

                // Only Wi-Fi or cellular counts as a usable connection
                val isConnected = if (networkCapabilities != null) {
                    // An Ethernet-only link has neither transport and is therefore treated as
                    // offline.
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                } else {
                    false
                }

                if (isConnected) {
                    // Reading lastLocation without location permission throws SecurityException;
                    // catching it here turns that case into a toast instead of a crash.
                    try {
                        // Hand the last known location to the result callback
                        fragment.fusedLocationClient.lastLocation
                            .addOnSuccessListener(SuccessListenerAdapter(LocationResultCallback(fragment, 0), 8))
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                        Toast.makeText(fragment.requireContext(), "Location permission not granted", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Nothing is requested in this case; the long toast is the only result.
                    Toast.makeText(fragment.requireContext(), "No internet connection. Cannot send emergency alert.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
