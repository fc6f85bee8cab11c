package app.di;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A glyph on a plain tile: the launcher's icon shape filled with backgroundColor and the glyph
 * tinted with tint, inset to scale of the tile. Bit 16 of defaults sets scale to 0.5.
 */
public final class TintedIcon extends ShapedDrawable {
    private final Drawable glyph;
    private final int background;
    private final float scale;

    public TintedIcon(Context context, Drawable glyph, int tint, int backgroundColor, float scale, int defaults) {
        this.glyph = glyph.mutate();
        this.glyph.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        this.background = backgroundColor;
        this.scale = (defaults & 16) != 0 ? 0.5f : scale;
    }

    /**
     * Tints the glyph with the pair's foreground on its background. Bit 8 of defaults sets scale
     * to 0.5.
     */
    public TintedIcon(Context context, Drawable glyph, ColorPair colors, float scale, int defaults) {
        this(context, glyph, colors.foreground, colors.background, scale, (defaults & 8) != 0 ? 16 : 0);
    }

    /** The drawable resource glyphRes on the pair's background, tinted with its foreground. */
    public TintedIcon(Context context, int glyphRes, ColorPair colors) {
        this(context, Drawables.Companion.getDrawable(context, glyphRes), colors, 0.0f, 8);
    }

    @Override
    protected int backgroundColor() {
        return background;
    }

    @Override
    protected void drawContent(Canvas canvas, Rect b) {
        int dx = (int) (b.width() * (1f - scale) / 2f);
        int dy = (int) (b.height() * (1f - scale) / 2f);
        glyph.setBounds(b.left + dx, b.top + dy, b.right - dx, b.bottom - dy);
        glyph.draw(canvas);
    }
}
