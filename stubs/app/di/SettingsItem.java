// Stand-in for a generated protobuf-lite message of Google Play services' measurement SDK (not
// served by any registry) with a priority and a label; defaults() is its default instance (0 and "").
package app.di;

public final class SettingsItem {
    private static final SettingsItem DEFAULT_INSTANCE = new SettingsItem();

    private int priority;
    private String label = "";

    public static SettingsItem defaults() {
        return DEFAULT_INSTANCE;
    }

    public int getPriority() {
        return priority;
    }

    public String getLabel() {
        return label;
    }
}
