package app.di;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.ByteArrayOutputStream;

/**
 * A rendered app icon as the database stores it: the PNG bytes and the icon's colour (the average
 * colour of its opaque pixels, 0 for a fully transparent icon).
 */
public final class IconResult {
    public final byte[] bytes;
    public final int color;

    public IconResult(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bytes = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? out.toByteArray() : null;
        color = averageColor(bitmap);
    }

    private static int averageColor(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int p : pixels) {
            if (Color.alpha(p) > 127) {
                r += Color.red(p);
                g += Color.green(p);
                b += Color.blue(p);
                n++;
            }
        }
        return n == 0 ? 0 : Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }
}
