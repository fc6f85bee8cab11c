/*
 * Ignores every scroll change of a NestedScrollView, since its one callback has an empty body.
 */
package app.di;

import androidx.core.widget.NestedScrollView;

public class NoOpScrollListener implements NestedScrollView.OnScrollChangeListener {
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
