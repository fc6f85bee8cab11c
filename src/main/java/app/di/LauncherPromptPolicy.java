package app.di;

/**
 * What decides whether to ask the user to make this app the default home app: when the app was
 * first started, whether the user turned the prompt off, whether this app is the default, and
 * whether this build is blocked. Listeners hear when either state changes.
 */
public interface LauncherPromptPolicy {
    /** Whether at least minTime milliseconds have passed since the first start. */
    boolean hasElapsedSince(long minTime);

    long getFirstStartTime();

    void setFirstStartTime(long startTime);

    boolean isSuppressPrompt();

    void setSuppressPrompt(boolean suppress);

    boolean isVersionBlocked();

    /** Re-reads whether this app resolves as home, tells the listeners on a change and returns it. */
    boolean refreshDefaultLauncher();

    void addListener(Listener listener);

    /** Told only when a value actually changes. */
    interface Listener {
        void onVersionBlockedChanged(boolean blocked);

        void onDefaultLauncherChanged(boolean isDefault);
    }
}
