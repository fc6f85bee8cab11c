package app.di;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * A letter tile: the launcher's icon shape filled with backgroundColor and the letter (upper case)
 * centred in textColor, its height textScale of the tile. Bit 16 of defaults sets the typeface to
 * the bold default, bit 32 clears italic and bit 64 sets textScale to 0.5.
 */
public final class LetterDrawable extends ShapedDrawable {
    private final String letter;
    private final int background;
    private final float textScale;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterDrawable(Context context, char letter, int textColor, int backgroundColor, Typeface typeface,
                          boolean italic, float textScale, int defaults) {
        if ((defaults & 16) != 0) typeface = Typeface.DEFAULT_BOLD;
        if ((defaults & 32) != 0) italic = false;
        if ((defaults & 64) != 0) textScale = 0.5f;
        this.letter = String.valueOf(Character.toUpperCase(letter));
        this.background = backgroundColor;
        this.textScale = textScale;
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(italic ? Typeface.create(typeface, Typeface.ITALIC) : typeface);
    }

    @Override
    protected int backgroundColor() {
        return background;
    }

    @Override
    protected void drawContent(Canvas canvas, Rect b) {
        textPaint.setTextSize(b.height() * textScale);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = b.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(letter, b.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }
}
