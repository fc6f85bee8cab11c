package app.di;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The size, density and window insets of the screen the launcher draws on. The home window's root
 * view is its host: set as the root's insets and attach-state listener, it takes the system bar
 * (and keyboard) insets from each insets pass and tells the attached screens when they change or
 * when the window goes away.
 */
public final class DisplayScale implements View.OnApplyWindowInsetsListener, View.OnAttachStateChangeListener {
    private final Context context;

    /** The screens shown on the host; they are told when the insets change. */
    public final List<Listener> attachedScreens = new CopyOnWriteArrayList<>();

    /** The system bar insets of the host window, in px. */
    public final Rect insets = new Rect();

    private int imeBottom;
    private View host;

    public DisplayScale(Context context) {
        this.context = context;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public float getDensity() {
        return metrics().density;
    }

    /** The host window's height once it is laid out, else the display's height, in px. */
    public int getHeight() {
        View view = host;
        if (view != null && view.getHeight() > 0) {
            return view.getHeight();
        }
        return metrics().heightPixels;
    }

    /** What covers the bottom of the window: the navigation bar, or the keyboard while it is up. */
    public int bottomInset() {
        return Math.max(insets.bottom, imeBottom);
    }

    /** The toolbar starts right below the status bar. */
    public int getTopMargin() {
        return insets.top;
    }

    /** The height of the toolbar below the top inset (the theme's action bar size), in px. */
    public int getTopOffset() {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        host = view;
        int left;
        int top;
        int right;
        int bottom;
        int ime;
        if (Build.VERSION.SDK_INT >= 30) {
            android.graphics.Insets bars = windowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            left = bars.left;
            top = bars.top;
            right = bars.right;
            bottom = bars.bottom;
            ime = windowInsets.getInsets(WindowInsets.Type.ime()).bottom;
        } else {
            left = windowInsets.getSystemWindowInsetLeft();
            top = windowInsets.getSystemWindowInsetTop();
            right = windowInsets.getSystemWindowInsetRight();
            bottom = windowInsets.getStableInsetBottom();
            // Before R the keyboard shows up as a system window inset larger than the stable one.
            ime = windowInsets.getSystemWindowInsetBottom();
        }
        boolean changed = insets.left != left || insets.top != top || insets.right != right
                || insets.bottom != bottom || imeBottom != ime;
        insets.set(left, top, right, bottom);
        imeBottom = ime;
        if (changed) {
            for (Listener screen : attachedScreens) {
                screen.onHostChanged(this);
            }
        }
        return windowInsets;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        host = view;
        view.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (host == view) {
            host = null;
        }
        for (Listener screen : attachedScreens) {
            screen.onHostDetached(this);
        }
    }

    /** A screen shown on the host window. */
    public interface Listener {
        /** The host's size or insets changed. */
        void onHostChanged(DisplayScale host);

        /** The host window went away. */
        void onHostDetached(DisplayScale host);
    }
}
