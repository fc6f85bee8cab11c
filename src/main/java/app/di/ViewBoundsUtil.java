package app.di;

import android.graphics.Rect;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * View helpers kept under one name: on-screen bounds, inflation into a parent, readable
 * accent colours, the app-wide coroutine scope and the place name of a geocoded address.
 */
public final class ViewBoundsUtil {
    public static final ViewBoundsUtil colorContrast = new ViewBoundsUtil();
    /** The linear-light sRGB colour space: colours mixed here keep their brightness midway. */
    public static final ViewBoundsUtil LINEAR = new ViewBoundsUtil();

    private ViewBoundsUtil() {}

    /** The view's bounds in screen coordinates, e.g. for Intent.setSourceBounds. */
    public static Rect getBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static Rect getBoundsOnScreen(View view) {
        return getBounds(view);
    }

    /**
     * Inflates the layout with {@code parent} for its layout params; bit 1 of mask takes the default
     * {@code attachToRoot} = false.
     */
    public static View inflate(ViewGroup parent, int layoutRes, boolean attachToRoot, int mask) {
        boolean attach = (mask & 2) == 0 && attachToRoot;
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, attach);
    }

    /** {@code color}, darkened where needed so it reaches {@code minRatio} contrast against {@code other}. */
    public int ensureReadableColor(int color, int other, boolean findForeground, double minRatio) {
        return ColorUtils.contrastSnapped(color, other, findForeground, minRatio);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    /** A scope on the main thread whose children fail independently (MainScope). */
    public static CoroutineScope createScope() {
        return CoroutineScopeKt.MainScope();
    }

    /**
     * The most specific place name of the address: its locality, else its district, region or
     * country; null when the address names none of them.
     */
    public static String formatAddress(Address address) {
        String[] names = {address.getLocality(), address.getSubAdminArea(), address.getAdminArea(), address.getCountryName()};
        for (String name : names) {
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return null;
    }

    /** The ARGB colour in linear light, its alpha kept as it is (0..1). */
    public ColorValue fromArgb(int color) {
        return new ColorValue(((color >>> 24) & 0xff) / 255f, srgbToLinear(((color >> 16) & 0xff) / 255f),
                srgbToLinear(((color >> 8) & 0xff) / 255f), srgbToLinear((color & 0xff) / 255f));
    }

    /** The colour back in gamma-encoded ARGB, each channel clamped to 0..255. */
    public int toArgb(ColorValue color) {
        return (toByte(color.alpha) << 24) | (toByte(linearToSrgb(color.red)) << 16)
                | (toByte(linearToSrgb(color.green)) << 8) | toByte(linearToSrgb(color.blue));
    }

    private static float srgbToLinear(float c) {
        return c <= 0.04045f ? c / 12.92f : (float) Math.pow((c + 0.055f) / 1.055f, 2.4);
    }

    private static float linearToSrgb(float c) {
        return c <= 0.0031308f ? c * 12.92f : (float) (1.055 * Math.pow(c, 1 / 2.4) - 0.055);
    }

    private static int toByte(float c) {
        return Math.round(Math.max(0f, Math.min(1f, c)) * 255f);
    }
}
