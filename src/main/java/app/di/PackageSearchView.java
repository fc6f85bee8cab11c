package app.di;

/** A view the user types a package search into; its text goes to NotificationAccess's observers (onQuery). */
public interface PackageSearchView {
}
