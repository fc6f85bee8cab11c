/*
 * Holds an app item's row values for the database task to read. Every value is fixed when the
 * record is made except flags, label, customLabel and labelKey, the only fields that can change
 * later; setLabel and setFormattedLabel set two of them, and the getters return the stored values
 * without any check or conversion.
 */
package app.di;

/**
 * An app item's row as the item gives it back (AppShortcut.toShortcutInfo): the values it was
 * built from, with its user's serial; the item always passes 0 for {@link #reserved}. A rename
 * changes its flags and labels (flag 0x20: the user's label) and the database task writes them.
 */
public final class AppRecord implements MutableItem {
    public final long id;
    public final String packageName;
    public final String activityName;
    public final long userSerial;
    /**
     * Not final, unlike most fields, so the flag bits can be changed on the same record after it
     * is made.
     */
    public int flags;
    public final int position;
    public final long packedFlags;
    public final long extraFlags;
    public final long stateFlags;
    public final long installTime;
    public final String category;
    public final int reserved;
    public final long installFlags;
    public String label;
    /**
     * May be null; nothing here keeps it in step with flag 0x20 or with label.
     */
    public String customLabel;
    /** The sort and search key of the label shown. */
    public String labelKey;
    /**
     * Boxed, so it may be null; getVersionCode hands back the same object.
     */
    public final Long versionCode;

    public AppRecord(long id, String packageName, String activityName, long userSerial, int flags, int position,
                     long packedFlags, long extraFlags, long stateFlags, long installTime, String category,
                     int reserved, long installFlags, String label, String customLabel, Long versionCode) {
        this.id = id;
        this.packageName = packageName;
        this.activityName = activityName;
        this.userSerial = userSerial;
        this.flags = flags;
        this.position = position;
        this.packedFlags = packedFlags;
        this.extraFlags = extraFlags;
        this.stateFlags = stateFlags;
        this.installTime = installTime;
        this.category = category;
        this.reserved = reserved;
        this.installFlags = installFlags;
        this.label = label;
        this.customLabel = customLabel;
        // labelKey is not set here, so it stays null until setFormattedLabel is called.
        this.versionCode = versionCode;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setFormattedLabel(String formattedLabel) {
        // Only labelKey changes; label keeps its own value, so the shown label and its key are
        // held side by side.
        this.labelKey = formattedLabel;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getActivityName() {
        return activityName;
    }

    @Override
    public long getUserSerial() {
        return userSerial;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getCustomLabel() {
        // Returns the stored value whatever flag 0x20 holds; no check of the flags is made here.
        return customLabel;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public long getPackedFlags() {
        return packedFlags;
    }

    @Override
    public long getExtraFlags() {
        return extraFlags;
    }

    @Override
    public long getStateFlags() {
        return stateFlags;
    }

    @Override
    public long getInstallTime() {
        return installTime;
    }

    @Override
    public long getInstallFlags() {
        return installFlags;
    }

    @Override
    public Long getVersionCode() {
        return versionCode;
    }
}
