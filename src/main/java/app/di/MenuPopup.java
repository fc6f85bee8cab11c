/*
 * Base class for popup menus that show a MenuBuilder as a list, acting as both the presenter and
 * the list's item-click listener. Subclasses supply anchoring, offsets, gravity, modality and
 * dismissal through the abstract setters. The static helpers decide whether any visible item
 * carries an icon and measure the widest item view, capped at a given width. A click maps the
 * tapped row back to its menu item and runs it through the adapter's menu, passing flag 4 from a
 * CascadingMenuPopup and 0 from any other subclass. This base presenter expands and collapses no
 * action views.
 */
package app.di;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class MenuPopup implements ShowableListMenu, MenuPresenter, AdapterView.OnItemClickListener {
    public Rect anchorBounds;

    public abstract void setAnchorView(View view);

    public abstract void setDropDownGravity(int gravity);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setMenu(MenuBuilder menu);

    public abstract void setModal(boolean modal);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setVerticalOffset(int offset);

    /**
     * Items are checked in order and the scan stops at the first one that is both visible and has
     * an icon; an empty menu gives false.
     */
    public static boolean hasVisibleIcons(MenuBuilder menu) {
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the widest item width, capped at maxAllowedWidth; an empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter listAdapter, ViewGroup viewGroup, Context context, int maxAllowedWidth) {
        // Both specs use mode 0, UNSPECIFIED, with size 0, so each item view reports its natural
        // width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        // Only a MenuAdapter may be passed, since any other ListAdapter fails this cast with a
        // ClassCastException.
        MenuAdapter menuAdapter = (MenuAdapter) listAdapter;
        int count = menuAdapter.getCount();
        // Items are always measured inside a private FrameLayout, not the given group
        FrameLayout measureParent = null;
        View itemView = null;
        int maxWidth = 0;
        int itemType = 0;
        for (int position = 0; position < count; position++) {
            int itemViewType = menuAdapter.getItemViewType(position);
            // A recycled view is reused only across items of the same view type; a type change
            // drops it so getView creates a new one.
            if (itemViewType != itemType) {
                itemView = null;
                itemType = itemViewType;
            }
            // The measuring parent is created lazily on the first item, so an empty adapter never
            // allocates it.
            if (measureParent == null) {
                measureParent = new FrameLayout(context);
            }
            itemView = menuAdapter.getView(position, itemView, measureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = itemView.getMeasuredWidth();
            // Once an item reaches the cap, no wider result is possible. For example, widths 120
            // and then 400 with a cap of 300 return 300 at the second item.
            if (measuredWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            }
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
        }
        return maxWidth;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MenuAdapter menuAdapter;
        // When the list has header or footer rows, the MenuAdapter is wrapped in a
        // HeaderViewListAdapter and must be unwrapped to reach its menu.
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuAdapter) listAdapter;
        }
        // The item comes from the outer adapter, so position counts header rows too.
        menuAdapter.getAdapterMenu().performItemAction((MenuItem) listAdapter.getItem(position), this, !(this instanceof CascadingMenuPopup) ? 0 : 4);
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        // Returns false, reporting that this presenter expanded no action view.
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        // Returns false, matching expandItemActionView: this presenter collapses no action view.
        return false;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }
}
