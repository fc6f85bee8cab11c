package app.di;

/**
 * One row of the App table: a launcher activity of one user profile.
 *
 * Columns: id, package_name, class_name, user (userSerial), flags, icon (iconBytes, or appIcon when
 * flag 256 keeps a user-set icon), icon_color (iconSource), version_code, install_date,
 * added_to_db_date, last_updated_date (timestamp), label, normalized_label (sortLabel),
 * categories (signatureList), store_cat (tags), usage (iconKey) and rank (sortKey).
 * shortcutId names the icon-pack entry a custom icon came from; the App table has no column for it.
 */
public final class AppInfoEntry implements MutableItem {
    public int id;
    public String packageName;
    public String className;
    public long userSerial;
    public int flags;
    public int iconSource;
    public long versionCode;
    public long installDate;
    public long addedDate;
    public long timestamp;
    public int iconKey;
    public int sortKey;
    public long signatureList;
    public int tags;
    public Long shortcutId;
    public byte[] iconBytes;
    public byte[] appIcon;
    public String label = "";
    public String sortLabel = "";

    public AppInfoEntry(int id, String packageName, String className, long userSerial, int flags, int iconSource, long versionCode, long installDate, long addedDate, long timestamp, int iconKey, int sortKey, long signatureList, int tags, Long shortcutId) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.userSerial = userSerial;
        this.flags = flags;
        this.iconSource = iconSource;
        this.versionCode = versionCode;
        this.installDate = installDate;
        this.addedDate = addedDate;
        this.timestamp = timestamp;
        this.iconKey = iconKey;
        this.sortKey = sortKey;
        this.signatureList = signatureList;
        this.tags = tags;
        this.shortcutId = shortcutId;
    }

    @Override
    public int getFlags() {
        return this.flags;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    // What an AppShortcut reads from the row; the App table has no drawer category.

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public String getActivityName() {
        return this.className;
    }

    @Override
    public long getUserSerial() {
        return this.userSerial;
    }

    @Override
    public String getCustomLabel() {
        return (this.flags & 32) == 32 ? this.label : null;
    }

    @Override
    public int getPosition() {
        return this.sortKey;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public long getPackedFlags() {
        return this.tags;
    }

    @Override
    public long getExtraFlags() {
        return this.iconKey;
    }

    @Override
    public long getStateFlags() {
        return this.timestamp;
    }

    @Override
    public long getInstallTime() {
        return this.installDate;
    }

    @Override
    public long getInstallFlags() {
        return this.signatureList;
    }

    @Override
    public Long getVersionCode() {
        return this.versionCode;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    public String getSortLabel() {
        return this.sortLabel;
    }

    @Override
    public void setFormattedLabel(String formattedLabel) {
        this.sortLabel = formattedLabel;
    }

    /**
     * The icon written to the icon column: a user-set icon (flag 256) wins over the loaded one.
     */
    public byte[] getIconBytes() {
        if ((this.flags & 256) == 256 && this.appIcon != null) {
            return this.appIcon;
        }
        return this.iconBytes;
    }

    /**
     * A short text for the app log.
     */
    public String describe() {
        return "App(" + this.id + ", " + this.packageName + "/" + this.className + ", user " + this.userSerial
                + ", flags " + this.flags + ", \"" + this.label + "\")";
    }
}
