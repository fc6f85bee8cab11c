/*
 * Declares launcher operations for querying, pinning and starting app shortcuts and activities per
 * user, along with callbacks for package and shortcut changes. A static helper looks up a stored
 * app by its row id through the ItemSource resolved from Koin. ChangeType tells package listeners
 * whether a change adds or removes items.
 */
package app.di;

import android.content.IntentSender;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.UserHandle;

import org.koin.java.KoinJavaComponent;

import java.util.Collection;
import java.util.List;

public interface ShortcutHost {
  public Drawable getShortcutIcon(ShortcutInfo info, int density);

  public void registerPackageCallback(ShortcutCallback callback);

  public List<ShortcutEntry> getProfileList();

  public void registerShortcutCallback(ShortcutObserver observer);

  public Collection<ShortcutEntry> getAllPinnedShortcuts();

  public Collection<ShortcutEntry> getAllShortcuts();

  public void reset();

  public IntentSender getSetupIntent(LauncherActivityInfo info);

  public ShortcutEntry getShortcutInfo(String packageName, UserHandle user, String id);

  public void startActivity(ActivityKey key, Rect sourceBounds, Bundle startActivityOptions);

  public Collection<LauncherActivityInfo> getActivityList(PackageKey packageName);

  public Collection<ShortcutItem> getShortcutConfigs(PackageKey packageName, IconRenderer iconProvider);

  public void startShortcut(PackageKey packageName, String id, Rect sourceBounds, Bundle startActivityOptions);

  public boolean hasShortcutHostPermission();

  public Collection<ShortcutEntry> getPinnedShortcuts(UserHandle user);

  public boolean startShortcutIntent(String id, String type, Rect sourceBounds, Bundle startActivityOptions, UserHandle user);

  public void setShortcutsPinned(PackageKey packageName, String id, boolean pinned);

  public LauncherActivityInfo resolveActivity(ActivityKey key);

  public Collection<LauncherActivityInfo> getAllActivities();

  public Collection<ShortcutEntry> getShortcuts(String packageName, UserHandle user);

  /** The stored app of that App row id, or null; with visibleOnly null too while the app is not shown (disabled). */
  public static AppShortcut findById(int id, boolean visibleOnly) {
    // ItemSource is fetched from Koin on every call and its apps are scanned linearly, so the cost
    // grows with the number of stored apps.
    for (AppShortcut app : KoinJavaComponent.<ItemSource>get(ItemSource.class).apps()) {
      if (app.itemId.id == id) {
        // The scan stops at the first app with a matching id; if that app is not visible and
        // visibleOnly is set, null is returned without looking further.
        return !visibleOnly || app.isVisible() ? app : null;
      }
    }
    return null;
  }

  public static interface ShortcutCallback {
    /**
     * Listeners receive the affected keys together with one ChangeType for the whole batch.
     */
    public void onPackageChanged(List<ShortcutKey> keys, ChangeType type);
  }

  public static interface ShortcutObserver {
    public void onShortcutsChanged(ShortcutKeySet<ShortcutKey> shortcuts);
  }

  /**
   * Besides ADD, three REMOVE values tell disabling, hiding and deleting apart.
   */
  public static enum ChangeType {
    ADD,
    REMOVE_DISABLE,
    REMOVE_HIDE,
    REMOVE_DELETE
  }
}
