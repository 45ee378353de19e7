/*
 * Lets the user into the app only once fine location permission is granted and the GPS provider is
 * on, then routes by stored session. onCreate applies the saved night mode, then either requests
 * the permission or checks GPS. The permission result and a return through onActivityResult both
 * lead back to the same GPS check. While GPS is off, a blocking dialog appears each time. Once
 * both conditions hold, checkSessionAndProceed goes to LoadingActivity if a refresh token exists,
 * and otherwise starts the company lookup on a worker thread.
 */
package com.pelnelio

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.session.AuthRepository
import app.auth.AuthFlowCallback
import app.auth.LauncherDialogListener
import app.auth2.CompanyResolver
import tasks.CompanyLookupTask

class LauncherActivity : AppCompatActivity() {

    /**
     * Request code matched in onRequestPermissionsResult; results under other codes are only
     * passed to super.
     */
    val PERMISSION_REQUEST_CODE = 1000
    /**
     * Request code checked in onActivityResult; a result under any other code triggers no GPS
     * recheck.
     */
    val SETTINGS_REQUEST_CODE = 2000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The stored mode defaults to following the system when the nightMode key is missing.
        AppCompatDelegate.setDefaultNightMode(
            getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getInt("nightMode",AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        )
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission already granted, check location services
            if (isGpsEnabled()) {
                checkSessionAndProceed()
            } else {
                showLocationServicesDialog()
            }
        } else{
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // Permission granted, check location services
                if (isGpsEnabled()) {
                    checkSessionAndProceed()
                } else {
                    showLocationServicesDialog()
                }
            } else {
                // Permission denied, show dialog
                AlertDialog.Builder(this).apply {
                    setTitle("Permissions Required")
                    setMessage("Location permission is required to use this app. Please enable it in settings.")
                    val okListener = LauncherDialogListener(this@LauncherActivity, 0)
                    setPositiveButton("OK", okListener)
                    // Not cancelable, so the dialog can only be left through its button.
                    setCancelable(false)
                }.create().show()
            }
        }
    }


    fun checkSessionAndProceed() {
        val prefs = AuthRepository(this, 26)
        val refreshToken = (prefs.first as SharedPreferences).getString("refresh_token", null)
        // A null or empty token means there is no saved session; for example, "" goes on to the
        // company lookup just as a missing key does.
        if (!refreshToken.isNullOrEmpty()) {
            startActivity(Intent(this, LoadingActivity::class.java))
            // finish removes this activity so back navigation doesn't return to it, and the return
            // skips the lookup.
            finish()
            return
        }
        val api = CompanyResolver.apiLazy
        val callback = AuthFlowCallback(1, prefs, this)
        // The lookup runs on its own thread, keeping network work off the main thread; results
        // arrive through the callback.
        Thread(CompanyLookupTask(this, prefs, callback)).start()
    }

    fun isGpsEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts; network-based location being on doesn't pass this check.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun showLocationServicesDialog() {
        AlertDialog.Builder(this).apply {
            setTitle("Enable Location Services")
            setMessage("Location services are required to use this app. Please enable them.")
            val settingsListener = LauncherDialogListener(this@LauncherActivity, 1)
            setPositiveButton("Go to Settings", settingsListener)
            val cancelListener = LauncherDialogListener(this@LauncherActivity, 2)
            setNegativeButton("Cancel", cancelListener)
            setCancelable(false)
        }.create().show()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SETTINGS_REQUEST_CODE) {
            // Provider state is read again whatever resultCode comes back, so leaving settings
            // with GPS still off reopens the dialog.
            if (isGpsEnabled()) {
                checkSessionAndProceed()
            } else {
                showLocationServicesDialog()
            }
        }
    }

}
