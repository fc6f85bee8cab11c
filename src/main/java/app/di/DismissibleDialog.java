package app.di;

/**
 * Marks a dialog that the generic "close what is open" path (back, search) leaves alone: only an
 * explicit dismissal of that dialog, or a newer dialog replacing it, takes it down.
 */
public interface DismissibleDialog {
}
