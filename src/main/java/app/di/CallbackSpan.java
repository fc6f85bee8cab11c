package app.di;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * A clickable span that hands the clicked view to its callback; SpanUtils.appendStyledText appends text
 * under one.
 */
public final class CallbackSpan extends ClickableSpan {
    public final Function1<? super View, ?> callback;

    public CallbackSpan(Function1<? super View, ?> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        callback.invoke(widget);
    }
}
