package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function2;

/**
 * An alert raised for a SessionEventType as it is shown to the user: its title, text, icon, button
 * text and what a click runs (given the dialog and the clicked view).
 */
public final class AlertDialogModel {
    public final CharSequence title;
    public final CharSequence text;
    public final Drawable icon;
    public final CharSequence buttonText;
    public final Function2 onClick;

    public AlertDialogModel(CharSequence title, CharSequence text, Drawable icon, CharSequence buttonText, Function2 onClick) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.buttonText = buttonText;
        this.onClick = onClick;
    }

    /** Builds the alerts of one screen, in its context. */
    public static final class Builder {
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialogModel build(CharSequence title, CharSequence text, Drawable icon, CharSequence buttonText, Function2 onClick) {
            return new AlertDialogModel(title, text, icon, buttonText, onClick);
        }
    }
}
