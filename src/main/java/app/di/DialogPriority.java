package app.di;

/**
 * The channel a dialog is shown on. A host (DialogRequest) takes the dialogs of its own priority;
 * a dialog shown without one is taken by the first host that asks for any priority but NONE.
 */
public enum DialogPriority {
    /** The host takes no dialogs. */
    NONE,
    NORMAL,
    HIGH
}
