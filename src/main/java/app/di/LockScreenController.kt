/*
 * Decides whether the lock screen action should run, how it locks the device, and which dialogs
 * help the user turn it on. Two prefs, the action flag and the workaround flag, are cached in
 * fields and kept current by the change listener registered at construction. shouldLock checks the
 * cached flag, the keyguard state and the list mode, then hands off to tryLock. tryLock takes one
 * of three paths: the root shell power key when the workaround is on, the running accessibility
 * service otherwise, and a dialog when neither works. setFlag writes the action pref, and the
 * listener then reads it back into the cached field.
 */
package app.di

import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.view.KeyEvent
import androidx.core.content.edit
import dralalio.launcher.R
import dralalio.launcher.lock_screen.LockScreenService
import com.topjohnwu.superuser.Shell
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Contains everything to do with "Lock Screen" action.
 */
internal class LockScreenController(
  private val scope: CoroutineScope,
  private val context: Context,
  private val prefs: SharedPreferences,
  private val keyguard: KeyguardModel,
  private val launcherMode: ListScreenController,
  private val dialogs: DialogManager
) : SharedPreferences.OnSharedPreferenceChangeListener, LockScreenApi {

  /**
   * Read once at construction, and isSupported reports this stored value.
   */
  private val supported = BuildFlags.accessibilityAvailable

  /**
   * Cached copy of the action pref, refreshed only by onSharedPreferenceChanged.
   */
  private var actionEnabled = readActionEnabled()

  /**
   * Cached copy of the workaround pref, refreshed only by onSharedPreferenceChanged.
   */
  private var useWorkaround: Boolean = prefs.getBoolean("dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND", false)

  init {
    // Registering here keeps both cached fields in step with writes from setFlag, toggleWorkaround
    // or any other editor of these prefs.
    prefs.registerOnSharedPreferenceChangeListener(this)
  }

  override fun readActionEnabled(): Boolean {
    return prefs.getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false)
  }

  /**
   * The action's flag, as the enable dialog's buttons set it: the pref is written, and turning the
   * action on while its accessibility service is off opens the accessibility settings, where the
   * service is turned on.
   */
  override fun setFlag(enabled: Boolean) {
    prefs.edit { putBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", enabled) }
    // Only enabling can open the settings screen; disabling just writes the pref.
    if (enabled && !isServiceEnabled()) {
      ServiceDialogCallbacks.DEFAULT.onAccept(context)
    }
  }

  override fun usesWorkaround(): Boolean {
    return BuildFlags.accessibilityAvailable || useWorkaround
  }

  override fun toggleWorkaround() {
    // Writes the negation of the cached value, and the field itself changes only once the listener
    // fires for this key.
    prefs.edit {
      putBoolean("dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND", !useWorkaround)
    }
  }

  private fun isServiceEnabled(): Boolean {
    val enabledServices = Settings.Secure.getString(
      context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
    val serviceName = ComponentName(context, LockScreenService::class.java)
    // The secure setting lists enabled components as text, and either the long or the short name
    // form counts as a match; a null setting gives false.
    return (enabledServices != null) &&
        (enabledServices.contains(serviceName.flattenToString()) ||
            enabledServices.contains(serviceName.flattenToShortString()))
  }

  override fun onSharedPreferenceChanged(
    preferences: SharedPreferences, key: String?
  ) {
    // Other keys are ignored, so a null key leaves both cached fields unchanged.
    when (key) {
      "dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED" ->
        actionEnabled = readActionEnabled()
      "dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND" ->
        useWorkaround = preferences.getBoolean(key, false)
    }
  }

  override fun shouldLock(): Boolean {
    // Locking is attempted only when the action is enabled and the keyguard is not locked yet.
    if (!actionEnabled || keyguard.isLocked) {
      return false
    }
    val mode = launcherMode.state
    // Locking only happens in the HOME and ALL modes; any other mode returns false without calling
    // tryLock.
    return if (mode != SearchMode.HOME && mode != SearchMode.ALL) {
      false
    } else {
      tryLock()
    }
  }

  override fun tryLock(): Boolean {
    // Returns true at once, and a failed shell command is reported later through a dialog rather
    // than through the return value.
    if (useWorkaround) {
      scope.launch {
        // Sends the power key through a root shell; succeeds on exit code 0.
        val success = suspendCoroutine<Boolean> { result ->
          Shell.su("input keyevent ${KeyEvent.KEYCODE_POWER}").submit { shellResult ->
            result.resume(shellResult.code == 0)
          }
        }
        if (!success) {
          // When the shell fails, builds with accessibility support offer the enable dialog, and
          // all other builds show the root-required dialog.
          if (BuildFlags.accessibilityAvailable) {
            showEnableDialog()
          } else {
            dialogs.openDialog(true, null, LockScreenDialogs.ROOT_REQUIRED)
          }
        }
      }
      return true
    }

    // Without accessibility support there is no other path, so false tells the caller nothing was
    // attempted.
    if (!BuildFlags.accessibilityAvailable) {
      return false
    }

    // When a live service is found, true is returned even if the system refuses the global action;
    // the refusal only shows an error toast.
    val service = LockScreenService.instance?.get()?.also { service ->
      if (!service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)) {
        ToastUtils.showToast(context, R.string.error_unknown, context, 0)
      }
    }
    if (service != null) {
      return true
    }

    // A service that is enabled in settings but has no live instance gets the broken-service
    // dialog; a disabled one gets the enable dialog.
    if (isServiceEnabled()) {
      AccessibilityDialogs.showBrokenServiceDialog(
        context, dialogs,
        R.string.accessibility_service_broken_title,
        R.string.accessibility_service_broken_text_explanation,
        ServiceDialogCallbacks.DEFAULT)
    } else {
      showEnableDialog()
    }
    return true
  }

  override fun showEnableDialog() {
    dialogs.openDialog(true, null) { dialog ->
      dialog.setTitle(R.string.pref_lock_screen_implementation)
      dialog.setVisible()
      dialog.setCustomContent(
        R.layout.dialog_content_enable_setting,
        { _, _, _ -> Unit })
      dialog.setMessage(dialog.context.safePluralText(
        R.string.concatenation_double_newline,
        R.string.accessibility_service_disabled_v2,
        R.string.accessibility_service_summary_v2))
      dialog.setPositiveButton(
        R.string.button_i_understand,
        onClick = understandAction(this))
      // The switch starts from the stored pref, read fresh rather than taken from the cached
      // field.
      dialog.setOnClickAction(
        readActionEnabled(),
        toggleAction(this))
    }
  }

  override fun isSupported(): Boolean {
    return supported
  }

  companion object {
    /**
     * Holds the same flag as supported, but can be read without an instance.
     */
    @JvmField val isAvailable = BuildFlags.accessibilityAvailable
  }
}
