package app.di;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;

/**
 * Waits for the settings list's first layout, then for the toolbar background's, which comes after
 * the list in the layout, then clips the list below the middle of the toolbar background and pads
 * its top by the toolbar's height (what PreferencesScreenController does at once when the list is
 * already laid out). The list is laid out again in the same pass. It removes itself each time.
 */
public final class RecyclerLayoutListener implements View.OnLayoutChangeListener {
    public final PreferencesScreenController controller;
    public final RecyclerView recyclerView;

    public RecyclerLayoutListener(PreferencesScreenController controller, RecyclerView recyclerView) {
        this.controller = controller;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        View toolbar = controller.contentView.findViewById(R.id.toolbar_background);
        if (toolbar == null) {
            return;
        }
        if (v == recyclerView) {
            toolbar.addOnLayoutChangeListener(this);
            return;
        }
        int height = toolbar.getHeight();
        recyclerView.setClipBounds(new Rect(0, height / 2, recyclerView.getWidth(), Integer.MAX_VALUE));
        recyclerView.setPadding(recyclerView.getPaddingLeft(), height + recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        recyclerView.scrollToPosition(0);
    }
}
