package app.di;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A rendered icon handed to the platform's profile badger, which reads it as a BitmapDrawable. */
public final class PlainBitmapDrawable extends BitmapDrawable {
    public PlainBitmapDrawable(Bitmap bitmap) {
        super(null, bitmap);
    }
}
