package dralalio.launcher.lock_screen;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

/**
 * The accessibility service that lets the launcher lock the screen without root:
 * LockScreenController calls performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN) on the running
 * instance. It listens to no events (see res/xml/lock_screen_accessibility_service.xml).
 */
public final class LockScreenService extends AccessibilityService {

    /**
     * The connected service, held weakly so a destroyed service is not kept alive; null while the
     * user has not enabled it (or the system has not bound it yet).
     */
    public static WeakReference<LockScreenService> instance;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = new WeakReference<>(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Disabling the service in the system settings unbinds it: from then on the controller
        // falls back to its dialogs.
        clearInstance();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        clearInstance();
        super.onDestroy();
    }

    private void clearInstance() {
        WeakReference<LockScreenService> current = instance;
        if (current != null && current.get() == this) {
            instance = null;
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The service config asks for no event types; the service exists only for its global
        // action.
    }

    @Override
    public void onInterrupt() {
        // Nothing runs that could be interrupted: the lock action is a single global action.
    }
}
