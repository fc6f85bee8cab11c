package app.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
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

        // The tap slop is a third of the scaled double-tap slop, so a 48 px slop gives 15.84 px.
        float ref = configuration.getScaledDoubleTapSlop() * 0.33F;
        tapSlop = ref;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
