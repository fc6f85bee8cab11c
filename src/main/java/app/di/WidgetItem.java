package app.di;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * One widget of the widget picker: an installed widget provider with the label and description
 * it shows under its preview (WidgetPreviewItem).
 */
public final class WidgetItem {
    public final AppWidgetProviderInfo appWidgetInfo;
    public final String label;
    /** The provider's description (Android 12+), or null when it has none. */
    public final String description;

    public WidgetItem(Context context, AppWidgetProviderInfo appWidgetInfo) {
        this.appWidgetInfo = appWidgetInfo;
        this.label = appWidgetInfo.loadLabel(context.getPackageManager());
        CharSequence text = Sdk.isAtLeastS ? appWidgetInfo.loadDescription(context) : null;
        this.description = text != null ? text.toString() : null;
    }
}
