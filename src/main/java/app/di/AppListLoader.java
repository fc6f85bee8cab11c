/*
 * Builds and refreshes launcher app rows (AppInfoEntry) from LauncherActivityInfo. createEntry
 * reads the component, user serial, category bits, version code, label, icon and install flags.
 * mergeWithExisting builds a fresh row and then carries over what the previous row kept, such as
 * user-chosen icon and label, ordering and custom icon bytes. Icon loading goes through the shared
 * icon provider with the icon pack and reshape setting fixed at construction. creationTimeMillis
 * is also captured once, so every row built by one loader gets the same timestamp.
 */
package app.di;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;

import androidx.core.content.pm.PackageInfoCompat;

import dralalio.launcher.util.EntityException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AppListLoader {
    public final Context context;
    public final ShapeSettings userCache;
    public final ItemHolder labelFormatter;
    public final CategoryFlags categoryFlags;
    public final LlmClient retryState;
    public final PackageFilter packageFilter;
    public final CustomIconRepository customIcons;
    public final long thresholdMillis;
    public final PackageManager packageManager;
    public final IconPack iconPack;
    public final long creationTimeMillis;
    public final IconRenderer iconLoader;
    public final boolean reshapeIcons;

    public AppListLoader(Context context, ShapeSettings userCache, ItemHolder labelFormatter, IconPackManager iconPackHolder, CategoryFlags categoryFlags, LlmClient retryState, PackageFilter packageFilter, CustomIconRepository customIcons, long thresholdMillis) {
        super();
        this.context = context;
        this.userCache = userCache;
        this.labelFormatter = labelFormatter;
        this.categoryFlags = categoryFlags;
        this.retryState = retryState;
        this.packageFilter = packageFilter;
        this.customIcons = customIcons;
        this.thresholdMillis = thresholdMillis;
        this.packageManager = context.getPackageManager();
        // The icon pack is loaded once here, so a loader keeps using it after the user switches
        // packs; build a new loader to pick up the change.
        this.iconPack = iconPackHolder.loadCurrentIconPack();
        // Used both as the timestamp stamped on new rows and as the seed for the periodic
        // signature check in mergeWithExisting.
        this.creationTimeMillis = System.currentTimeMillis();
        this.iconLoader = iconPackHolder.getIconProvider();
        this.reshapeIcons = iconPackHolder.shouldReshapeNonAdaptiveIcons();
    }

    public final AppInfoEntry mergeWithExisting(LauncherActivityInfo info, AppInfoEntry existing, boolean useDatabaseIcons) {
        // 768 is 256 | 512, so either bit on the previous row forces a full reload.
        boolean needsIcon = existing != null && (existing.flags & 768) != 0;
        boolean fullReload;
        // A partial reload happens only when database icons are off, a previous row exists and
        // neither bit 256 nor 512 is set; every other case reloads fully.
        if (!useDatabaseIcons && existing != null && !needsIcon) {
            fullReload = false;
        } else {
            fullReload = true;
        }

        // Id 0 is a placeholder, and category bits are computed only on a full reload.
        AppInfoEntry merged = this.createEntry(info, 0, fullReload);
        if (existing != null) {
            // 0x1835 keeps bits 1, 4, 16, 32, 2048 and 4096 from the old row. The flags
            // createEntry sets (2, 8, 128, 1024) lie outside this mask, so both survive the OR.
            merged.flags |= existing.flags & 0x1835;
            merged.userSerial = existing.userSerial;
            merged.sortKey = existing.sortKey;
            merged.iconKey = existing.iconKey;
            merged.shortcutId = existing.shortcutId;
            // On a partial reload the fresh row computed no signatures or tags, so the old ones
            // are reused.
            if (!fullReload) {
                merged.signatureList = existing.signatureList;
                merged.tags = existing.tags;
            }

            int existingFlags = existing.flags;
            // Bit 256 marks an icon to keep, so the freshly loaded one is replaced by the old one.
            if ((existingFlags & 256) == 256) {
                merged.appIcon = existing.appIcon;
            }

            // Bit 32 marks a label to keep; loadLabel also refuses to overwrite it.
            if ((existingFlags & 32) == 32) {
                merged.label = existing.getLabel();
                merged.sortLabel = existing.getSortLabel();
            }

            // True when the low five bits of the loader's creation time are zero, about one loader
            // in 32.
            boolean periodicCheck = (this.creationTimeMillis & 31L) == 0L;

            if ((existing.flags & 1) == 1 || periodicCheck) {
                int length = merged.packageName.length();
                if (length >= 0) {
                    // Counts attempts. The loop ends after at most length + 1 failed checks, each
                    // followed by a 300 ms sleep; for a 7-character package name that is up to 8
                    // checks, about 2.4 s. It ends earlier when shouldRetry returns false.
                    int i = 0;

                    // Keeps the flags set and retries while no signature of at least 32 characters is available.
                    while (this.retryState.shouldRetry()) {
                        List<String> signatures = this.packageFilter.getSignatures();
                        boolean signaturesMissing;
                        label77:
                        {
                            if (!(signatures instanceof Collection) || !signatures.isEmpty()) {
                                Iterator<String> iterator = signatures.iterator();

                                while (iterator.hasNext()) {
                                    String signature = iterator.next();
                                    // Any single non-null signature of 32 or more characters
                                    // counts as present.
                                    if (signature != null && signature.length() >= 32) {
                                        signaturesMissing = false;
                                        break label77;
                                    }
                                }
                            }

                            signaturesMissing = true;
                        }

                        int flags = merged.flags;
                        // 0x815 is bits 1, 4, 16 and 2048, set together while signatures are
                        // missing and cleared together once one is found.
                        merged.flags = signaturesMissing ? flags | 0x815 : flags & ~0x815;
                        if (!signaturesMissing) {
                            break;
                        }

                        try {
                            Thread.sleep(300L);
                            if (i != length) {
                                ++i;
                                continue;
                            }
                        } catch (InterruptedException e) {
                            // Kept for the caller, which may be cancelling the load.
                            Thread.currentThread().interrupt();
                        }

                        break;
                    }
                }
            }

            // createEntry loaded the default icon because the fresh row had no shortcut id yet, so
            // the custom icon bytes are restored from the old row.
            if (existing.shortcutId != null) {
                merged.iconBytes = existing.getIconBytes();
            }
        }

        return merged;
    }

    /**
     * Returns true only when icon bytes were stored. With a shortcut id, the custom entry, its
     * resolved pack entry and the icon result must all be non-null, and the shortcut id is left as
     * it was; without one, the app's own icon is loaded.
     */
    public final boolean loadIcon(LauncherActivityInfo info, AppInfoEntry item) {
        Long shortcutId = item.shortcutId;
        if (shortcutId != null) {
            ItemEntry itemEntry = this.customIcons.findEntry(shortcutId);
            if (itemEntry == null) {
                return false;
            } else {
                IconPackEntry iconPackEntry = this.iconLoader.resolveIconInfo(itemEntry);
                if (iconPackEntry == null) {
                    return false;
                } else {
                    IconResult result = this.iconLoader.getActivityIcon(info, this.iconPack, iconPackEntry, this.reshapeIcons);
                    if (result != null) {
                        byte[] bytes = result.bytes;
                        if (bytes != null) {
                            item.iconBytes = bytes;
                            item.iconSource = result.color;
                            return true;
                        }
                    }

                    return false;
                }
            }
        } else {
            return this.applyIconResult(info, item, null, null);
        }
    }

    /**
     * The timestamp moves to the loader's creation time only when the icon loads and the current
     * timestamp is at or past thresholdMillis; older rows keep their time.
     */
    public final void refreshTimestamp(LauncherActivityInfo info, AppInfoEntry item) {
        if (this.loadIcon(info, item) && item.timestamp >= this.thresholdMillis) {
            item.timestamp = this.creationTimeMillis;
        }

    }

    /**
     * Returns false and leaves the label alone when bit 32 marks a label to keep. Otherwise it
     * stores the raw label and its formatted form, so a missing label becomes the empty string
     * rather than null.
     */
    public final boolean loadLabel(LauncherActivityInfo info, MutableItem item) {
        if ((item.getFlags() & 32) != 32) {
            CharSequence label = info.getLabel();
            String text;
            if (label == null || (text = label.toString()) == null) {
                text = "";
            }

            String formatted = ItemHolder.formatDefault(this.labelFormatter, text, false, 2);
            item.setLabel(text);
            item.setFormattedLabel(formatted);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Throws EntityException when the label or icon cannot be loaded. preloadCategory decides
     * whether categoryId is computed or left at 0.
     */
    public final AppInfoEntry createEntry(LauncherActivityInfo info, int id, boolean preloadCategory) {
        ApplicationInfo applicationInfo = info.getApplicationInfo();
        ComponentName cn = info.getComponentName();
        ComponentName componentName = info.getComponentName();
        UserHandle user = info.getUser();
        long serial = this.userCache.getSerial(user);
        long categoryId;
        if (preloadCategory) {
            CategoryFlags categoryFlags = this.categoryFlags;


            boolean categoryEnabled = BuildFlags.categoryEnabled;
            long mask = 1L;
            // When enabled, the platform category maps to one bit. CATEGORY_GAME keeps the initial
            // 1, and unlisted categories give 0.
            if (categoryEnabled) {
                switch (applicationInfo.category) {
                    case ApplicationInfo.CATEGORY_GAME:
                        break;
                    case ApplicationInfo.CATEGORY_AUDIO:
                        mask = 16L;
                        break;
                    case ApplicationInfo.CATEGORY_VIDEO:
                        mask = 32L;
                        break;
                    case ApplicationInfo.CATEGORY_IMAGE:
                        mask = 128L;
                        break;
                    case ApplicationInfo.CATEGORY_SOCIAL:
                        mask = 4L;
                        break;
                    case ApplicationInfo.CATEGORY_NEWS:
                        mask = 8L;
                        break;
                    case ApplicationInfo.CATEGORY_MAPS:
                        mask = 524288L;
                        break;
                    case ApplicationInfo.CATEGORY_PRODUCTIVITY:
                        mask = 2L;
                        break;
                    default:
                        mask = 0L;
                        break;
                }
            } else {
                // Otherwise only the game flag yields bit 1.
                mask = (applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME ? 1L : 0L;
            }

            Long flag = (Long) ((Map) categoryFlags.lazyMap.getValue()).get(applicationInfo.packageName);
            // Stored per-package bits are ORed with the platform bit; for example, a stored 4 plus
            // CATEGORY_AUDIO (16) gives 20.
            categoryId = (flag != null ? flag.longValue() : 0L) | mask;
        } else {
            categoryId = 0L;
        }

        String packageName = cn.getPackageName();
        String className = cn.getClassName();
        long creationTime = this.creationTimeMillis;
        long firstInstallTime = info.getFirstInstallTime();
        PackageManager pm = this.packageManager;
        String packageName1 = componentName.getPackageName();

        long versionCode = 0L;

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName1, 0);
            // From Android P the long version code is read, and before that the int versionCode.
            // An unknown package leaves 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        AppInfoEntry entry;
        entry = new AppInfoEntry(id, packageName, className, serial, 0, 0, versionCode, firstInstallTime, creationTime, creationTime, 0, 0, categoryId, 0, null);
        // A new row's flags cannot have bit 32 set, so loadLabel normally succeeds here; the icon
        // is the usual failure.
        if (!loadLabel(info, entry)) {
            throw new EntityException("no label", null, 2);
        } else if (!this.loadIcon(info, entry)) {
            throw new EntityException("no icon", null, 2);
        } else {
            ApplicationInfo entryAppInfo = info.getApplicationInfo();
            boolean isSystem = (entryAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
            boolean isExternal = (entryAppInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE;

            int flag = 0;
            if (isSystem) {
                flag = 8;
            }

            if (isExternal) {
                flag |= 2;
            }

            if (AppFlags.isHidden(entryAppInfo)) {
                flag |= 128;
            }

            boolean isPrivate = this.userCache.getUserState().isPrivate(info.getUser());

            // Overwrites any earlier flags. For example, a system app in a private profile gets 8
            // | 1024 = 1032.
            entry.flags = flag | (isPrivate ? 1024 : 0);
            return entry;
        }
    }

    /**
     * packEntry and shortcutId must both be null (the app's own icon) or both non-null, otherwise
     * IllegalArgumentException. On success the shortcut id is stored too, so passing nulls clears
     * a custom icon; on failure the row is unchanged.
     */
    public final boolean applyIconResult(LauncherActivityInfo info, AppInfoEntry item, IconPackEntry packEntry, Long shortcutId) {
        if (!((packEntry == null) == (shortcutId == null))) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        IconResult result = this.iconLoader.getActivityIcon(info, this.iconPack, packEntry, this.reshapeIcons);
        if (result == null) {
            return false;
        } else {
            byte[] bytes = result.bytes;
            if (bytes == null) {
                return false;
            } else {
                item.iconBytes = bytes;
                item.iconSource = result.color;
                item.shortcutId = shortcutId;
                return true;
            }
        }
    }

    /** Gives the app row the icon of the pick iconId (the pack entry pack), or back its own when both are null. */
    public final void applyIcon(LauncherActivityInfo info, AppInfoEntry app, IconPackEntry pack, Long iconId) {
        // The result is discarded, so when no icon is found the row silently keeps its previous
        // icon and shortcut id.
        applyIconResult(info, app, pack, iconId);
    }
}
