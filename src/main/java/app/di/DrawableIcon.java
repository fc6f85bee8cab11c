package app.di;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A drawable shown as is inside the launcher's icon shape, scaled to scale of the tile. */
public final class DrawableIcon extends ShapedDrawable {
    private final Drawable drawable;
    private final float scale;

    public DrawableIcon(Drawable drawable, float scale) {
        this.drawable = drawable;
        this.scale = scale;
    }

    @Override
    protected int backgroundColor() {
        return 0;
    }

    @Override
    protected void drawContent(Canvas canvas, Rect b) {
        int dx = (int) (b.width() * (1f - scale) / 2f);
        int dy = (int) (b.height() * (1f - scale) / 2f);
        drawable.setBounds(b.left + dx, b.top + dy, b.right - dx, b.bottom - dy);
        drawable.draw(canvas);
    }
}
