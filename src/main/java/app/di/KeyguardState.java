package app.di;

/**
 * Whether the user has unlocked the paid features; dialogs offer a feature preview instead of
 * its toggle while they are locked.
 */
public interface KeyguardState {
    boolean isEnabled();
}
