package app.util;

/**
 * createClient casts implementations to OnConnectionFailedListener, so they must also be that type.
 */
public interface Callback {
    void onResult(com.google.android.gms.common.ConnectionResult result);
}
