package dralalio.launcher.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/** The text of a sheet button: its title, and below it a smaller subtitle when there is one. */
public final class ButtonDefaultBackground {
    public static final Companion Companion = new Companion();

    private ButtonDefaultBackground() {
    }

    public static final class Companion {
        public CharSequence withDefaults(CharSequence title, CharSequence subtitle) {
            if (subtitle == null || subtitle.length() == 0) {
                return title;
            }
            SpannableStringBuilder text = new SpannableStringBuilder(title);
            text.append('\n');
            text.append(subtitle, new RelativeSizeSpan(0.8f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return text;
        }
    }
}
