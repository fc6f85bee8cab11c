package app.di;

/** What happened to the items a data change reports (ScreenState.onDataChanged): added, or removed by disabling, hiding or deleting. */
public enum ChangeType {
    ADD,
    REMOVE_DISABLE,
    REMOVE_HIDE,
    REMOVE_DELETE
}
