package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play services' FusedLocationProviderClient (play-services-location), which never
 * answers off a real device. Only the members the app calls: its last location is Android's
 * LocationManager last known location (GPS, then network), handed back as a real Play services Task.
 */
public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Activity activity) {
        this.context = activity;
    }

    /** Throws SecurityException without location permission, like the real client. */
    public Task<Location> getLastLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        source.setResult(location);
        return source.getTask();
    }
}
