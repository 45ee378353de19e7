package app.auth2;

/**
 * No candidate slug resolved to a company.
 */
public final class Unresolved extends LauncherResult {
    /**
     * This is a single shared instance with no state. Callers test for it with instanceof.
     */
    public static final Unresolved INSTANCE;

    static {
        Unresolved unresolved = new Unresolved();
        INSTANCE = unresolved;
    }
}
