package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function2;

/** Builds the alerts' models from resources or text. */
public final class AlertDialogs {
    /**
     * Kotlin's default-argument form: a set bit of mask means that argument takes its default (none):
     * 4 the text, 8 its resource, 16 the icon, 64 the button text, 128 its resource. A resource is
     * used where no text or drawable is given.
     */
    public static AlertDialogModel create(Context context, AlertDialogModel.Builder builder, int titleRes, CharSequence text, int textRes, Drawable icon, int iconRes, CharSequence buttonText, int buttonTextRes, Function2 onClick, int mask) {
        if ((mask & 4) != 0) {
            text = null;
        }
        if ((mask & 8) != 0) {
            textRes = 0;
        }
        if ((mask & 16) != 0) {
            icon = null;
        }
        if ((mask & 64) != 0) {
            buttonText = null;
        }
        if ((mask & 128) != 0) {
            buttonTextRes = 0;
        }
        return builder.build(context.getText(titleRes),
                text != null ? text : textRes != 0 ? context.getText(textRes) : null,
                icon != null ? icon : iconRes != 0 ? context.getDrawable(iconRes) : null,
                buttonText != null ? buttonText : buttonTextRes != 0 ? context.getText(buttonTextRes) : null,
                onClick);
    }
}
