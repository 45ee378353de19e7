package app.util;

import java.util.Set;

/**
 * Clients are returned by ClientBuilder.buildClient, whose default throws unless a subclass
 * overrides it.
 */
public interface ApiClient2 {

    boolean isAvailable();

    Set getScopes();

    void setConnectionCallbacks(x2.b_2 connectionCallbacks);

    void setTag(String tag);

    int getVersion();

    boolean isConnected();

    u2.c_2[] getAvailableFeatures();

    void connect();

    String getPackageName();

    void getRemoteService(x2.e_2 accountAccessor, Set set);

    void clearState();

    boolean requiresSignIn();

    void dump(u3.b_2 listener);
}
