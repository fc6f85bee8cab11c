/*
 * Fills its whole area with one colour, transparent until set; setTintColor stores a new colour
 * and redraws, and getTintColor returns the current one.
 */
package dralalio.launcher.theming;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Fills itself with one tint colour, laid over the wallpaper behind the home list. */
public final class BackgroundTintView extends View {
    private int tintColor = Color.TRANSPARENT;

    public BackgroundTintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTintColor() {
        return tintColor;
    }

    public void setTintColor(int color) {
        // An unchanged colour skips invalidate, so repeated calls with the same value cost no
        // redraw.
        if (color != tintColor) {
            tintColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(tintColor);
    }
}
