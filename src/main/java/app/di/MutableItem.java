package app.di;

/**
 * A stored app row: the app-list loader refreshes its label from its activity (flag 0x20 marks a
 * label set by the user, which the loader leaves alone), and an AppShortcut item is built from it.
 */
public interface MutableItem {
    int getFlags();

    void setLabel(String label);

    /**
     * The label as formatted for sorting and search.
     */
    void setFormattedLabel(String formattedLabel);

    long getId();

    /** The package name. */
    String getPackageName();

    /** The activity's class name. */
    String getActivityName();

    /** The serial of the user profile. */
    long getUserSerial();

    String getLabel();

    /** The label the user set (flag 0x20), or null. */
    String getCustomLabel();

    /** The place in the user's custom order. */
    int getPosition();

    /** The drawer category the user filed the app under, or null. */
    String getCategory();

    long getPackedFlags();

    long getExtraFlags();

    long getStateFlags();

    long getInstallTime();

    /** The category bits of the app (AppShortcut.getStateBits classifies them). */
    long getInstallFlags();

    Long getVersionCode();
}
