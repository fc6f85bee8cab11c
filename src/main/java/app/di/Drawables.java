package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Loads drawable resources the way AppCompat does (vector drawables included). */
public final class Drawables {
    public static final Drawables INSTANCE = new Drawables();
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** The drawable of resId; a resource that cannot be loaded throws. */
        public Drawable getDrawable(Context context, int resId) {
            Drawable drawable = AppCompatResources.getDrawable(context, resId);
            if (drawable == null) {
                throw new IllegalStateException("No drawable for resource " + resId);
            }
            return drawable;
        }
    }
}
