package app;

/**
 * Process-wide flags.
 */
public final class AppState {
    /** Set once MainActivity has asked the server for the current release in this process. */
    public static boolean releaseChecked;
}
