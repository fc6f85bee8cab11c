package app.di;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An adaptive icon drawn in the launcher's shape: the background and foreground layers are 108dp
 * of which the middle 72dp show, so each layer is drawn 25% larger on every side than the bounds.
 * fullBleed draws the layers to the bounds instead; bit 4 of defaults leaves fullBleed false.
 */
public final class AdaptiveIconWrapper extends ShapedDrawable {
    private final Drawable background;
    private final Drawable foreground;
    private final boolean fullBleed;

    public AdaptiveIconWrapper(Drawable background, Drawable foreground, boolean fullBleed, int defaults) {
        this.background = background;
        this.foreground = foreground;
        this.fullBleed = (defaults & 4) == 0 && fullBleed;
    }

    @Override
    protected int backgroundColor() {
        return 0;
    }

    @Override
    protected void drawContent(Canvas canvas, Rect b) {
        int inset = fullBleed ? 0 : b.width() / 4;
        int insetY = fullBleed ? 0 : b.height() / 4;
        for (Drawable layer : new Drawable[]{background, foreground}) {
            if (layer != null) {
                layer.setBounds(b.left - inset, b.top - insetY, b.right + inset, b.bottom + insetY);
                layer.draw(canvas);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return background != null ? background.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return background != null ? background.getIntrinsicHeight() : -1;
    }
}
