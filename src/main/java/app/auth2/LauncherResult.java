package app.auth2;

/** What company resolution at start-up ends in: [Resolved], [Unresolved] or [Offline]. */
public abstract class LauncherResult {
}
