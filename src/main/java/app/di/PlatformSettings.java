/*
 * Settings object built on SettingsItem.defaults() with either constructor; the tag argument is
 * ignored. Priority and label are read from the held item, which is cast to SettingsItem on each
 * call.
 */
package app.di;

public final class PlatformSettings extends BaseSettings implements PriorityLabeled {
    public PlatformSettings() {
        super(SettingsItem.defaults());
    }

    public PlatformSettings(ConstructorTag tag) {
        super(SettingsItem.defaults());
    }

    public final int getPriority() {
        return ((SettingsItem) this.item).getPriority();
    }

    public final String getLabel() {
        return ((SettingsItem) this.item).getLabel();
    }
}
