/*
 * Wraps one stored shortcut row as a launcher list item. The constructor turns the row's
 * newline-separated intent URIs and bit flags into fields, and toRow builds a row back from the
 * same values. onClick branches on isEnabled and then on actionType: it starts a shortcut through
 * the shortcut API, launches activity intents, hands an intent to the host's handler, or shows a
 * popup. Deletion goes either straight through the pinned shortcuts manager or through
 * confirmDelete, which may suspend on a dialog. The icon is read from the database only when the
 * icon flag is set.
 */
package app.di

import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import java.net.URISyntaxException

open class LauncherShortcut : ListItem {

    /**
     * Passed to startShortcut for actionType 0 and to enable when a disabled shortcut is
     * re-enabled.
     */
    val shortcutId: String
    val isEnabled: Boolean
    /**
     * Kept as the raw text so toRow writes it back unchanged, even when some lines failed to parse
     * into intents.
     */
    val intentUris: String
    /**
     * Can hold fewer entries than intentUris has lines. For example, "a\nb" where b fails to parse
     * yields one intent. It is empty when intentUris is empty.
     */
    val intents: Array<Intent>
    /**
     * onClick handles the values 0 to 3. Any other value throws SwitchCaseException when an
     * enabled item is clicked.
     */
    val actionType: Int
    val flags: Int
    final override val rowId: Long?
    final override val isRenamable: Boolean
    final override val isIconEditable: Boolean
    final override val isHideable: Boolean
    val activityName: String
    val addedTimestamp: Long

    // flag 0x2: a custom icon is stored in the database
    open val hasIconFlag: Boolean get() = flags and 2 == 2
    open val isViewAction: Boolean get() = actionType == 3
    // flag 0x200: deletion is handled by the pinned shortcuts manager
    open val isManaged: Boolean get() = flags and 0x200 == 512

    override val isDeletable: Boolean get() = true
    override val isMovable: Boolean get() = true

    /**
     * View actions (3) and unknown action types report false, and showAppInfo enforces this with
     * require.
     */
    override val canShowAppInfo: Boolean
        get() = actionType == 0 || actionType == 1 || actionType == 2

    /**
     * View actions take their color style from presets.standard. Every other type builds one from
     * the row's color.
     */
    constructor(item: ShortcutRow,
                profile: ListItem.Profile,
                presets: StylePresets
    ) : super(
            AppKey(item.packageName, profile.user),
            ItemId(item.id, 2),
            item.label,
            item.color,
            0,
            if (item.actionType == 3) presets.standard else ColorStyle(item.color),
            item.position,
            profile
    ) {
        shortcutId = item.shortcutId
        // flag 0x8: shortcut is disabled
        isEnabled = item.flags and 8 != 8
        intentUris = item.intentUris
        intents = if (intentUris.isNotEmpty()) intentUris.split("\n", ignoreCase = false)
                .mapNotNull { uriString ->
                    try {
                        Intent.parseUri(uriString, 0)
                    } catch (e: URISyntaxException) {
                        //NOP
                        null
                    }
                }
                .toTypedArray()
                // Only the first intent kept gets FLAG_ACTIVITY_NEW_TASK, because it is the one
                // started from outside an activity; later intents in a multi-intent launch stack
                // on top of it.
                .also { it.firstOrNull()?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        else emptyArray()
        actionType = item.actionType
        flags = item.flags
        rowId = item.rowId
        isRenamable = true
        isIconEditable = true
        isHideable = true
        activityName = item.activityName
        addedTimestamp = item.addedTimestamp
    }

    /**
     * Returns null if the icon flag is clear, if the lookup throws SQLException (which is
     * reported), if no data is stored, or if decoding fails.
     */
    override fun loadIcon(context: Context): Drawable? {
        if (!hasIconFlag) return null
        val data = try {
            // The database is fetched through Koin on every call, keyed by this item's id.
            KoinJavaComponent.get<Database>(Database::class.java).shortcutDao().findIcon(itemId.id)
        } catch (e: SQLException) {
            ErrorReporter.report(e, null)
            null
        }
        if (data != null) {
            val bitmap = try {
                // decodeByteArray returns null for undecodable bytes, so a null bitmap is handled
                // as well as the exception.
                BitmapFactory.decodeByteArray(data, 0, data.size, null)
            } catch (e: IllegalArgumentException) {
                null
            }
            if (bitmap != null) return BitmapDrawable(context.resources, bitmap)
        }
        return null
    }

    /**
     * Runs in the host's coroutine scope because confirmDelete suspends. A managed item is removed
     * by the pinned shortcuts manager without any dialog.
     */
    override fun delete(host: ItemHost) {
        host.launch {
            if (isManaged) {
                host.pinnedShortcuts.remove(this@LauncherShortcut, false)
            } else if (confirmDelete(host.itemIndex, host.dialogs, false)) {
                host.apps.removeItem(this@LauncherShortcut)
            }
        }
    }

    override fun showAppInfo(launcher: LauncherHost, rect: Rect?, bundle: Bundle?) {
        // Throws IllegalArgumentException when canShowAppInfo is false.
        require(canShowAppInfo)
        launcher.apps.showAppDetails(key, activityName, rect, bundle)
    }

    override fun onClick(host: ItemHost,
                         view: View?,
                         source: ViewItem,
                         extras: Bundle?) {
        val apps = host.apps
        if (!isEnabled) {
            val pinned = host.pinnedShortcuts
            // Re-enabling is only attempted for the main user when flag 0x20 is clear; every
            // other disabled shortcut falls through to the "not available" toast.
            if (key.user == Process.myUserHandle() && flags and 0x20 != 0x20) {
                // Without the shortcut API, a disabled shortcut always ends at the not-available
                // toast.
                if (Features.hasShortcutApi) {
                    if (!pinned.launcherRole.isDefault()) {
                        ToastUtils.showToast(pinned.context, R.string.error_shortcut_not_default, pinned.context, 1)
                        return
                    }
                    // The enable call runs in the pinned shortcuts manager's scope, and onClick
                    // returns without waiting for it.
                    pinned.scope.launch { pinned.enable(key, shortcutId) }
                    return
                }
            }
            ToastUtils.showToast(pinned.context, R.string.error_shortcut_not_available, pinned.context, 0)
            return
        } else {
            when (actionType) {
                // shortcut started through the system launcher apps service
                0 -> {
                    if (Features.hasShortcutApi) {
                        // Bounds are computed only when a view is present. A null user falls back
                        // to the current process user.
                        val bounds = if (view != null) ViewBoundsUtil.getBounds(view) else null
                        val options = ActivityOptionsHelper.getOptions(view)
                        val user = key.user
                        if (apps.startShortcut(key.packageName, shortcutId, bounds, options,
                                        user ?: Process.myUserHandle())) {
                            // The launch is counted only when startShortcut reports success.
                            trackLaunch(host.launchStats, this, source)
                        }
                    }
                }
                // one or more activity intents
                1 -> try {
                    // A size other than one, including zero, goes to startAll.
                    if (intents.size == 1) {
                        ActivityLauncher.start(context, intents.first(), extras)
                    } else {
                        ActivityLauncher.startAll(context, intents, extras)
                    }
                    // Reached only if starting the intent threw nothing, so failed launches are
                    // never counted.
                    trackLaunch(host.launchStats, this, source)
                } catch (e: SecurityException) {
                    // The permission request is attempted only for a single intent with no
                    // explicit component.
                    if (intents.size == 1) {
                        val permissions = host.permissions
                        val intent = intents.first()
                        // a call intent may only need the phone permission to be granted
                        if (!Features.hasShortcutApi
                                && Features.hasRuntimePermissions
                                && intent.component == null
                                && intent.action == Intent.ACTION_CALL
                                && !permissions.hasPermission("android.permission.CALL_PHONE")
                                && permissions.hasTelephony()) {
                            // Returning here skips the error log and dialog. The intent is not
                            // retried after the permission request.
                            scope.launch { permissions.checkPermission("android.permission.CALL_PHONE") }
                            return
                        }
                    }
                    ErrorReporter.logException(e, null)
                    // The dialog's boolean flag is true for security failures and false for any
                    // other exception below.
                    host.dialogs.show(builder = LaunchErrorDialog(this, true))
                } catch (e: Exception) {
                    ErrorReporter.logException(e, null)
                    host.dialogs.show(builder = LaunchErrorDialog(this, false))
                }
                2 -> {
                    // An empty intent list is reported and shown as an unknown error instead of
                    // reaching intents.first().
                    if (intents.isEmpty()) {
                        val err = RuntimeException("no intent found")
                        ErrorReporter.showError(context, R.string.error_unknown)
                        ErrorReporter.report(err, null)
                        return
                    }
                    // Only the first intent is handled, even when several were parsed.
                    host.intentHandler.handle(intents.first())
                    trackLaunch(host.launchStats, this, source)
                }
                3 -> {
                    // The view is needed as the popup anchor, so a null view throws
                    // IllegalArgumentException.
                    require(view != null)
                    host.popups.show(this, source, view)
                }
                else -> throw SwitchCaseException(actionType)
            }
        }
    }

    /**
     * Returns true without asking when the item is managed and allowForceDelete is false, or when
     * it is a view action whose group is missing or empty. Otherwise it suspends until the dialog
     * closes and returns true only for the positive button. For example, a managed item with
     * allowForceDelete true still shows the dialog.
     */
    suspend fun confirmDelete(itemIndex: GroupsRepository,
                              dialogs: DialogManager,
                              allowForceDelete: Boolean): Boolean {
        if (isManaged && !allowForceDelete) return true
        if (isViewAction) {
            // A view action whose popup feed holds no items has nothing worth confirming, so it
            // is deleted directly.
            val feedItems = itemIndex.findGroup(this, false)?.items
            if (feedItems.isNullOrEmpty()) return true
        }
        return DialogInterface.POSITIVE == dialogs.awaitDialog(true, null) { dlg: ViewDsl ->
            dlg.setTitle(label)
            // The icon is loaded through the handler rather than up front, reusing loadIcon with
            // the dialog's context.
            dlg.setIconHandler(false) { loadIcon(dlg.context) }
            dlg.setMessage(R.string.dialog_delete_item, false)
            dlg.setPositiveButton(R.string.button_delete)
            dlg.setCancelButton()
        }
    }

    /**
     * Flags are written back as stored, so isEnabled, isManaged and hasIconFlag come out the same
     * when the row is read again.
     */
    fun toRow(): ShortcutRow = ShortcutRow(
            itemId.id,
            key.packageName,
            activityName,
            addedTimestamp,
            shortcutId,
            intentUris,
            label,
            color,
            flags,
            actionType,
            position,
            rowId
    )

    /**
     * Masks the label and shortcut id, showing only the item id.
     */
    override fun toString(): String = "Sii(l=***, i=$itemId, si=***)"
}
