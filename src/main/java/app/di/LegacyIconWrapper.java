package app.di;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A non-adaptive icon reshaped: the launcher's shape filled with backgroundColor, the icon inset
 * in it at scale (of the shape's size) and tinted with tint when tint is not 0. Bit 4 of defaults
 * leaves the tint at 0.
 */
public final class LegacyIconWrapper extends ShapedDrawable {
    private final Drawable icon;
    private final int tint;
    private final int background;
    private final float scale;

    public LegacyIconWrapper(Context context, Drawable icon, int tint, int backgroundColor, float scale, int defaults) {
        this.icon = icon.mutate();
        this.tint = (defaults & 4) != 0 ? 0 : tint;
        this.background = backgroundColor;
        this.scale = scale;
        if (this.tint != 0) {
            this.icon.setColorFilter(this.tint, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected int backgroundColor() {
        return background;
    }

    @Override
    protected void drawContent(Canvas canvas, Rect b) {
        int dx = (int) (b.width() * (1f - scale) / 2f);
        int dy = (int) (b.height() * (1f - scale) / 2f);
        icon.setBounds(b.left + dx, b.top + dy, b.right - dx, b.bottom - dy);
        icon.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }
}
