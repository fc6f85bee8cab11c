package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The letter tiles of Sesame suggestions: the first letter of the label on the Sesame tile colours. */
public final class LetterIcon {
    public static final Companion Companion = new Companion(null);

    private LetterIcon() {}

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        /** The tile of label's first letter, or "?" for an empty label. */
        public Drawable create(Context context, CharSequence label) {
            char letter = label != null && label.length() > 0 ? label.charAt(0) : '?';
            int background = ContextCompat.getColor(context, dralalio.launcher.R.color.sesame_shortcut_background_color);
            int textColor = ContextCompat.getColor(context, dralalio.launcher.R.color.sesame_shortcut_foreground_color);
            return new LetterDrawable(context, letter, textColor, background, null, false, 0f, 112);
        }
    }
}
