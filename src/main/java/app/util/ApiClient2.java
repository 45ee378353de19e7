/*
 * Declares a client contract built on Play services types: connection control and state checks,
 * the sign-in requirement, reported scopes, features, version and package name, and fetching the
 * remote service through an IAccountAccessor.
 */
package app.util;

import java.util.Set;

public interface ApiClient2 {

    boolean isAvailable();

    Set getScopes();

    void setConnectionCallbacks(com.google.android.gms.common.internal.BaseGmsClient.ConnectionProgressReportCallbacks connectionCallbacks);

    void setTag(String tag);

    int getVersion();

    boolean isConnected();

    com.google.android.gms.common.Feature[] getAvailableFeatures();

    void connect();

    String getPackageName();

    void getRemoteService(com.google.android.gms.common.internal.IAccountAccessor accountAccessor, Set set);

    void clearState();

    boolean requiresSignIn();

    void dump(com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks listener);
}
