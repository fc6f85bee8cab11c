/*
 * Wraps support-library menu items and submenus in framework-facing wrappers and caches them, so
 * each support object always maps to one wrapper. Objects that are not support types pass through
 * untouched. The two caches start null and are each created on the first call that needs it.
 */
package app.di;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public abstract class BaseMenuWrapper {
    public final Context context;
    /**
     * Keyed by the support item, which is the wrapped object itself, so a wrapper is reused for as
     * long as this instance lives.
     */
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemCache;
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuCache;

    public BaseMenuWrapper(Context context) {
        this.context = context;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof SupportSubMenu)) {
            return subMenu;
        }
        SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
        if (this.subMenuCache == null) {
            this.subMenuCache = new SimpleArrayMap<>();
        }
        // On a cache hit the earlier wrapper is returned, so callers that compare submenus by
        // identity see the same object on every call.
        SubMenu cachedSubMenu = this.subMenuCache.get(supportSubMenu);
        if (cachedSubMenu != null) {
            return cachedSubMenu;
        }
        SubMenuWrapper subMenuWrapper = new SubMenuWrapper(this.context, supportSubMenu);
        this.subMenuCache.put(supportSubMenu, subMenuWrapper);
        return subMenuWrapper;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
        if (this.menuItemCache == null) {
            this.menuItemCache = new SimpleArrayMap<>();
        }
        // Looks up by the original menuItem reference, which is the same object as
        // supportMenuItem. A missing entry yields null and falls through to creating a wrapper.
        MenuItem cachedMenuItem = this.menuItemCache.getOrDefault(menuItem, null);
        if (cachedMenuItem != null) {
            return cachedMenuItem;
        }
        MenuItemWrapperICS menuItemWrapper = new MenuItemWrapperICS(this.context, supportMenuItem);
        this.menuItemCache.put(supportMenuItem, menuItemWrapper);
        return menuItemWrapper;
    }
}
