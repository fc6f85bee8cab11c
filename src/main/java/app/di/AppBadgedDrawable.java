/*
 * Draws the wrapped icon over the whole bounds, then draws the badge on top, sized from those
 * bounds, in the bottom-right corner; alpha and colour filter go to both, and the icon's intrinsic
 * size is reported as its own.
 */
package app.di;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** An icon with a small app badge (badgeScale of its size) in its bottom-right corner. */
public final class AppBadgedDrawable extends Drawable {
    private final Drawable icon;
    private final Drawable badge;
    private final float badgeScale;

    public AppBadgedDrawable(Drawable icon, Drawable badge, float badgeScale) {
        this.icon = icon;
        this.badge = badge;
        this.badgeScale = badgeScale;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        icon.setBounds(b);
        icon.draw(canvas);
        // The badge size is a fraction of the current bounds, and the int cast truncates: 96x96
        // bounds with badgeScale 0.25 give a 24x24 badge filling the last 24 pixels of each edge.
        int w = (int) (b.width() * badgeScale);
        int h = (int) (b.height() * badgeScale);
        badge.setBounds(b.right - w, b.bottom - h, b.right, b.bottom);
        badge.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
        badge.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
        badge.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, without asking either drawable for its own opacity.
        return PixelFormat.TRANSLUCENT;
    }
}
