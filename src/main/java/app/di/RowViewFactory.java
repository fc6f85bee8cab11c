package app.di;

import android.view.View;
import android.view.ViewGroup;

/** Makes the row views of the launcher's list for each view type (ViewItem.typeId). */
public interface RowViewFactory {
    View createView(ViewGroup parent, int viewType);
}
