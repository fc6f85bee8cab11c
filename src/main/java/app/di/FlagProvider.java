package app.di;

/**
 * The owner of one or more alerts: says whether the alert of a type is currently due.
 */
public interface FlagProvider {
    boolean isFlagEnabled(SessionEventType type);

    /** The alert of that type as the user sees it, built in the builder's context; null for none. */
    default AlertDialogModel createDialog(SessionEventType type, AlertDialogModel.Builder builder) {
        return null;
    }
}
