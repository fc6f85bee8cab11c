/*
 * Describes the app's own icon as an icon pack entry whose package name is empty.
 */
package app.di;

/** The app's own icon. */
public final class DefaultIconSource extends IconPackEntry {
    public DefaultIconSource(String iconName, String requirements) {
        super(iconName, requirements);
    }

    @Override
    public String getPackageName() {
        return "";
    }
}
