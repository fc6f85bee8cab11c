package app.di;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dralalio.launcher.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The holder of one widget picker row (layout item_widget_preview): title, description and a
 * preview frame that holds either a live preview (previewContainer) or a static image, which
 * WidgetPreviewLoader draws for the widget the row shows (widget).
 */
public class WidgetPreviewHolder extends ViewHolder implements WidgetPreviewTarget {
    public final TextView titleView;
    public final TextView descriptionView;
    public final View previewFrame;
    public final ViewGroup previewContainer;
    public final ImageView previewImage;
    /** The widget the row shows. */
    private final MutableLiveData<WidgetItem> widget = new MutableLiveData<>();
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public WidgetPreviewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.widget_title);
        descriptionView = itemView.findViewById(R.id.widget_description);
        previewFrame = itemView.findViewById(R.id.widget_preview_frame);
        previewContainer = itemView.findViewById(R.id.widget_preview_container);
        previewImage = itemView.findViewById(R.id.widget_preview_image);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public LiveData<WidgetItem> getWidget() {
        return widget;
    }

    @Override
    public ImageView previewView() {
        return previewImage;
    }

    /** Shows the provider's preview image, or its icon when it ships none (WidgetPreviewLoader). */
    public void bindPreview(WidgetItem item) {
        widget.setValue(item);
        BuildersKt.launch(scope, Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> new WidgetPreviewLoader(this).invoke(continuation));
    }
}
