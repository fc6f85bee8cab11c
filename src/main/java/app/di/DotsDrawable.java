/*
 * Paints the dots pack icon: the shape is filled with the colour given at construction, and
 * drawContent then draws three white dots in a row through the centre of the bounds.
 */
package app.di;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/** The dots pack's icon: the launcher's shape in color with three white dots across its middle. */
public final class DotsDrawable extends ShapedDrawable {
    private final int color;

    public DotsDrawable(int color) {
        this.color = color;
    }

    @Override
    protected int backgroundColor() {
        return color;
    }

    @Override
    protected void drawContent(Canvas canvas, Rect b) {
        paint.setColor(Color.WHITE);
        // The radius is a fourteenth of the width and the centres sit 3.5 radii apart, so a 140 px
        // box gets dots of radius 10 at -35, 0 and +35 from the middle, with 15 px gaps.
        float r = b.width() / 14f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(b.exactCenterX() + i * 3.5f * r, b.exactCenterY(), r, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size, so the icon takes whatever bounds its view gives it.
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }
}
