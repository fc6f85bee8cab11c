package app.di;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

/**
 * The live preview of a widget in the picker (Android 12+ previewLayout): the provider's preview
 * layout drawn by an unbound AppWidgetHostView.
 */
public final class LivePreviewView extends AppWidgetHostView {
    public LivePreviewView(Context context) {
        super(context);
    }

    /** Touches go to the picker row (which adds the widget), never to the preview's own views. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }
}
