/*
 * Composes the icon in two stages. First the app icon is drawn scaled and centred into an
 * offscreen bitmap the size of the bounds, and the mask is cut out of that bitmap. Then back, the
 * cut layer and upon go onto the real canvas in that order. Alpha and colour filter act only on
 * the cut layer, through the shared paint.
 */
package app.di;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * An app icon styled by its icon pack's appfilter for apps the pack draws no icon of: the pack's
 * iconback behind, the app icon at the pack's scale, cut by the iconmask (its opaque parts erase),
 * and the iconupon on top. Any of back, mask and upon may be null.
 */
public final class MaskedIconDrawable extends Drawable {
    private final Drawable back;
    private final Drawable icon;
    private final Drawable mask;
    private final Drawable upon;
    private final float scale;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MaskedIconDrawable(Drawable back, Drawable icon, Drawable mask, Drawable upon, float scale) {
        this.back = back;
        this.icon = icon;
        this.mask = mask;
        this.upon = upon;
        this.scale = scale;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Bitmap.createBitmap throws on a zero width or height, so empty bounds draw nothing.
        if (b.isEmpty()) {
            return;
        }
        Bitmap layer = Bitmap.createBitmap(b.width(), b.height(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(layer);
        // Each side is inset by half of what the scale leaves out. For bounds 100 px wide and
        // scale 0.8, dx is (int)(100 * 0.2 / 2) = 10, so the icon spans 10 to 90.
        int dx = (int) (b.width() * (1f - scale) / 2f);
        int dy = (int) (b.height() * (1f - scale) / 2f);
        icon.setBounds(dx, dy, b.width() - dx, b.height() - dy);
        icon.draw(c);
        // The mask is drawn into its own bitmap so that DST_OUT erases only the icon layer. The
        // back is drawn on the canvas later, so the cut never reaches it.
        if (mask != null) {
            Bitmap maskBitmap = Bitmap.createBitmap(b.width(), b.height(), Bitmap.Config.ARGB_8888);
            mask.setBounds(0, 0, b.width(), b.height());
            mask.draw(new Canvas(maskBitmap));
            Paint erase = new Paint();
            erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            c.drawBitmap(maskBitmap, 0, 0, erase);
        }
        if (back != null) {
            back.setBounds(b);
            back.draw(canvas);
        }
        canvas.drawBitmap(layer, b.left, b.top, paint);
        if (upon != null) {
            upon.setBounds(b);
            upon.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size follows the back when there is one, since the back fills the whole
        // bounds. Otherwise it is the icon's own size.
        return back != null ? back.getIntrinsicWidth() : icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return back != null ? back.getIntrinsicHeight() : icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
