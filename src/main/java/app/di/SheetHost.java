package app.di;

import android.view.ViewGroup;

/** Where a purchase-flow sheet (BottomSheet) is shown: the container its view is added to. */
public interface SheetHost {
    ViewGroup getContainer();
}
