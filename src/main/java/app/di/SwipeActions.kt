package app.di

/** What a swipe on a notification row does: reports the drag and dismisses the notification. */
class SwipeActions(private val events: LauncherEvents, private val access: NotificationAccess) {
    fun dragStarted() = events.post(DisplayStatus.DRAG_START)

    fun dragEnded() = events.post(DisplayStatus.DRAG_END)

    /** False for an ongoing notification, which is not dismissed. */
    fun dismiss(item: NotificationItem): Boolean = item.dismissPopup(access)
}
