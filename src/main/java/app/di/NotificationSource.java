package app.di;

/**
 * A notification as the launcher's lists see it: its app, ranking data and the flags that decide
 * badges, sorting and the quick-reply row. NotificationItem is the notification listener's record.
 */
public interface NotificationSource {
    boolean isGrouped();

    PackageKey getAppKey(ShapeSettings shapeSettings);

    String getPackageName();

    Integer getImportance();

    String getEntryKey();

    CharSequence getTitle();

    String getCategory();

    int getGroupAlertBehavior();

    boolean isClearable();

    boolean isDefaultPriority();

    boolean isMessagingStyle();

    boolean hasReplyAction();
}
