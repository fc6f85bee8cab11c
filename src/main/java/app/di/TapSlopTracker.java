/*
 * Detects a double tap in a touch stream and asks the lock-screen listener whether to act on it.
 * Only ACTION_DOWN events count. Each one is compared with the previous down's time and position,
 * then stored as the new reference.
 */
package app.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TapSlopTracker {

    public static final Companion Companion = new Companion(null);

    public float downX;

    public long downTime;

    public float downY;

    public final LockScreenApi listener;

    public final float tapSlop;

    public TapSlopTracker(Context context, LockScreenApi listener) {
        this.listener = listener;

        ViewConfiguration configuration = ViewConfiguration.get(context);

        // The tolerance is a third of the system double-tap slop, so a slop of 100 px allows 33 px
        // of movement on each axis.
        tapSlop = configuration.getScaledDoubleTapSlop() * 0.33F;
    }

    /**
     * A second tap that comes down within the double-tap timeout and the tap slop of the first
     * one runs the lock-screen action; true when it locked.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        long time = event.getEventTime();
        // A downTime of zero means no first tap is pending, so nothing can match.
        boolean second = downTime != 0 && time - downTime <= ViewConfiguration.getDoubleTapTimeout()
                && Math.abs(event.getX() - downX) <= tapSlop && Math.abs(event.getY() - downY) <= tapSlop;
        downX = event.getX();
        downY = event.getY();
        // Resetting downTime after a match makes a third quick tap start a new pair instead of
        // firing again.
        downTime = second ? 0 : time;
        // Because && short-circuits, shouldLock is called only for a matched second tap.
        return second && listener.shouldLock();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
