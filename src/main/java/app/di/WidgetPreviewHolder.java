package app.di;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

/**
 * The holder of one widget picker row (layout item_widget_preview): title, description and a
 * preview frame that holds either a live preview (previewContainer) or a static image.
 */
public class WidgetPreviewHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView descriptionView;
    public final View previewFrame;
    public final ViewGroup previewContainer;
    public final ImageView previewImage;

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

    /** Shows the provider's preview image, or its icon when it ships none. */
    public void bindPreview(WidgetItem item) {
        Context context = getContext();
        AppWidgetProviderInfo info = item.appWidgetInfo;
        int density = context.getResources().getDisplayMetrics().densityDpi;
        Drawable preview = info.loadPreviewImage(context, density);
        if (preview == null) {
            preview = info.loadIcon(context, density);
        }
        previewImage.setImageDrawable(preview);
    }
}
