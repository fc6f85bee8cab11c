// Stand-in for the Google data-transport runtime's event-store settings (package-private there); the copied
// MultiAdapter only reads the default one.
package app.di;

public final class StoreSetting {
}
