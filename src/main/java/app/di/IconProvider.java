/*
 * Turns launcher items and activities into square icon bitmaps of a fixed pixel size. Callers
 * first pick a source: an icon pack entry, a dots placeholder, a custom drawable or the system
 * activity icon. Every rendering path ends in createBadgedBitmap. It may wrap the drawable in a
 * shape, then calls drawToBitmap to centre, scale and shadow it on the shared Canvas field while
 * holding the instance lock. After that it lets the PackageManager add a user badge for non-main
 * users. For items that qualify, addAppBadge overlays a small app icon before the final pass.
 */
package app.di;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.UserHandle;
import android.util.DisplayMetrics;

import dralalio.launcher.R;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import androidx.core.content.ContextCompat;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IconProvider implements IconRenderer {
    public static final IconProviderCompanion Companion = new IconProviderCompanion(null);
    // Shortcut creator apps whose items get no app badge
    public static final Lazy<Set<String>> themedPackages = LazyKt.lazy(ThemedPackagesSupplier.instance);
    public final Context context;
    public final ShapeSettings userHelper;
    public final IconPackManager iconPackManager;
    /**
     * Edge length in pixels of every bitmap drawToBitmap creates, and the target the density
     * choice and IconScaler work against.
     */
    public final int iconSize;
    /**
     * Density used for every resource and activity icon load, except addAppBadge, which derives a
     * smaller value from it.
     */
    public final int iconDpi;
    public final PackageManager packageManager;
    public final IconScaler iconScaler;
    public final ShadowGenerator shadowGenerator;
    /**
     * Reused by every drawToBitmap call: it is pointed at a fresh bitmap, drawn on, then detached,
     * so concurrent callers must go through the instance lock held in createBadgedBitmap.
     */
    public final Canvas canvas;

    public IconProvider(Context appContext, ShapeSettings shapeSettings, IconPackManager manager, int sizePx) {
        context = appContext;
        userHelper = shapeSettings;
        iconPackManager = manager;
        iconSize = sizePx;
        // The values are 120, 160, 213, 240, 320, 480 and 640 dpi, and the test below divides by
        // DENSITY_DEFAULT (160).
        int[] candidateDensities = {DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_TV, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH};
        // Fallback when no density qualifies, as for icons larger than 192 px.
        int i = DisplayMetrics.DENSITY_XXXHIGH;
        int i2 = candidateDensities.length - 1;
        // Picks the lowest density at which a 48dp icon still covers the icon size
        for (; ; ) {
            // Decrementing first means the test reads index i2 + 1, so the loop walks from the
            // last entry down to index 0 and exits right after index 0 is tested.
            i2 += -1;
            // Example with sizePx 144: 640 gives 192 and 480 gives 144, both qualify; 320 gives 96
            // and fails, so iconDpi ends as 480.
            if (candidateDensities[((i2 + 1))] * 48.0F / DisplayMetrics.DENSITY_DEFAULT >= sizePx) {
                i = candidateDensities[((i2 + 1))];
            }
            if (i2 < 0) {
                iconDpi = i;
                packageManager = context.getPackageManager();
                iconScaler = new IconScaler(sizePx);
                shadowGenerator = new ShadowGenerator(sizePx);
                Canvas bitmapCanvas = new Canvas();
                // Clears dithering and turns on bitmap filtering for everything drawn through this
                // canvas.
                bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
                canvas = bitmapCanvas;
                return;
            }
        }
    }

    @Override
    public synchronized Drawable loadShortcutIcon(Intent.ShortcutIconResource shortcutIconResource) {
        Drawable drawable = null;
        try {
            Resources resources = packageManager.getResourcesForApplication(shortcutIconResource.packageName);
            int i = resources.getIdentifier(shortcutIconResource.resourceName, null, null);
            if (i != 0) {
                drawable = resources.getDrawableForDensity(i, iconDpi, null);
            }
        } catch (Exception exception) {
            ColorUtils.logError(exception, null, 1);
        }
        return drawable;
    }

    @Override
    public synchronized Bitmap renderBitmap(Drawable sourceIcon, LauncherItem launcherItem, IconPackEntry iconSource, IconPack iconPack, ActivityResolver activityResolver, boolean reshapeNonAdaptive) {
        if (iconSource != null) {
            Bitmap iconBitmap = resolveBitmap(launcherItem, iconSource, reshapeNonAdaptive, sourceIcon);
            if (iconBitmap != null) {
                return iconBitmap;
            }
        }
        UserHandle itemUser = this.userHelper.getUserHandle(launcherItem.userId);
        Drawable loadedIcon;
        if (iconPack != null) {
            loadedIcon = iconPack.loadItemIcon(this.context, launcherItem, sourceIcon, this.iconSize);
        } else {
            loadedIcon = null;
        }
        // A pack that disallows app badges gets its icon rendered directly, scaled and not
        // reshaped, for the item's own user.
        if ((loadedIcon != null) && (!iconPack.allowsAppBadge())) {
            return createBadgedBitmap(loadedIcon, itemUser, false, true);
        }
        if (loadedIcon != null) {
            // The pack icon is turned into a bitmap drawable already scaled and user-badged, so
            // the final pass only composes it.
            sourceIcon = wrapForUser(loadedIcon, itemUser, false);
        }
        String packageName = launcherItem.packageName;
        int i = launcherItem.type;
        // Items of type 1 or 3 and packages in themedPackages keep their icon without the app
        // badge.
        if ((i != 3) && (i != 1) && (!themedPackages.getValue().contains(packageName))) {
            sourceIcon = addAppBadge(sourceIcon, new PackageKey(packageName, itemUser), launcherItem.activityName, activityResolver);
        }
        // Scale is false here, so drawToBitmap draws at factor 1 and the icon keeps the size it
        // was given.
        return createBadgedBitmap(sourceIcon, userHelper.getDefaultUser(), false, false);
    }

    /**
     * Returns null only when a drawable source loads nothing, which lets renderBitmap fall back to
     * the icon pack.
     */
    public final Bitmap resolveBitmap(LauncherItem launcherItem, IconPackEntry iconSource, boolean reshapeNonAdaptive, Drawable sourceIcon) {
        Drawable loadedIcon;
        if ((iconSource instanceof DotsIconSource)) {
            // A dots source is accepted only with the package name "~dots~"; anything else throws
            // IllegalArgumentException.
            if (!BooleanUtils.isEqual(iconSource.getPackageName(), "~dots~")) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            Integer color = launcherItem.color;
            // A color of 0 means no color was set
            if (color.intValue() == 0) {
                color = null;
            }
            int i;
            if (color != null) {
                i = color.intValue();
            } else {
                i = ContextCompat.getColor(context, R.color.grey_600);
            }
            // compositeColors lays the fixed ARGB constant over the item or fallback color, and
            // the result colors the dots.
            loadedIcon = new DotsDrawable(androidx.core.graphics.ColorUtils.compositeColors(
                    1426063359, i));
        } else if ((iconSource instanceof DrawableIconSource)) {
            loadedIcon = ((DrawableIconSource) iconSource).loadDrawable(iconPackManager);
        } else if ((iconSource instanceof DefaultIconSource)) {
            Bitmap iconBitmap;
            // A default source returns the incoming icon as a bitmap with no shaping, scaling or
            // user badge. It reuses an existing bitmap when there is one, or else rasterizes at
            // intrinsic size, using 1×1 when that size is unknown.
            if ((sourceIcon instanceof BitmapIconDrawable)) {
                iconBitmap = ((BitmapIconDrawable) sourceIcon).bitmap;
            } else {
                if ((sourceIcon instanceof BitmapDrawable)) {
                    iconBitmap = ((BitmapDrawable) sourceIcon).getBitmap();
                    if (iconBitmap != null) {
                        return iconBitmap;
                    }
                }
                if ((sourceIcon.getIntrinsicWidth() > 0) && (sourceIcon.getIntrinsicHeight() > 0)) {
                    iconBitmap = Bitmap.createBitmap(sourceIcon.getIntrinsicWidth(), sourceIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    iconBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                Canvas bitmapCanvas = new Canvas(iconBitmap);
                sourceIcon.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
                sourceIcon.draw(bitmapCanvas);
            }
            return iconBitmap;
        } else {
            // Any other IconPackEntry subclass is rejected with NoWhenBranchMatchedException.
            throw new NoWhenBranchMatchedException();
        }
        if (loadedIcon == null) {
            return null;
        }
        return createBadgedBitmap(loadedIcon, userHelper.getUserHandle(launcherItem.userId),
                iconSource instanceof DefaultIconSource && reshapeNonAdaptive, true);
    }

    /**
     * Returns null when loading fails with a SecurityException or a missing resource; both are
     * logged.
     */
    public final Drawable getActivityIcon(LauncherActivityInfo launcherActivityInfo) {
        Drawable icon = null;
        try {
            icon = launcherActivityInfo.getIcon(iconDpi);
        } catch (SecurityException exception) {
            ColorUtils.logError(exception, null, 1);
        } catch (Resources.NotFoundException exception) {
            ColorUtils.logError(exception, null, 1);
        }
        return icon;
    }

    /**
     * Draws into a new iconSize square: the drawable is fitted by aspect ratio, optionally shrunk
     * by IconScaler about the centre, and shaped icon types get a shadow.
     */
    public final Bitmap drawToBitmap(Drawable sourceIcon, boolean scale) {
        float f;
        if (sourceIcon.getIntrinsicHeight() <= 0) {
            f = 1.0F;
        } else {
            // Width over height; values above 1 mean landscape.
            f = sourceIcon.getIntrinsicWidth() / (float) sourceIcon.getIntrinsicHeight();
        }
        int i = iconSize;
        if (f < 1.0F) {
            i = (int) (i * f);
        }
        int j = iconSize;
        if (f > 1.0F) {
            j = (int) (j / f);
        }
        // A PaintDrawable gets intrinsic sizes that fit the square. Example: iconSize 144 and a
        // 200×100 drawable give f = 2, i = 144 and j = 72.
        if ((sourceIcon instanceof PaintDrawable)) {
            PaintDrawable paintDrawable = (PaintDrawable) sourceIcon;
            paintDrawable.setIntrinsicWidth(i);
            paintDrawable.setIntrinsicHeight(j);
        } else if ((sourceIcon instanceof BitmapDrawable)) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) sourceIcon;
            Bitmap iconBitmap = bitmapDrawable.getBitmap();
            // A bitmap with density 0 is given the display density so that BitmapDrawable reports
            // its size in display terms.
            if ((iconBitmap != null) && (iconBitmap.getDensity() == 0)) {
                bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }
        int size = iconSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        float f1;
        if (scale) {
            f1 = iconScaler.getScale(sourceIcon);
        } else {
            f1 = 1.0F;
        }
        // Scaling about the centre keeps equal margins; a factor of 0.9 on 144 px leaves 7.2 px on
        // each side.
        canvas.scale(f1, f1, iconSize / 2, iconSize / 2);
        int k = canvas.getWidth();
        int m = canvas.getHeight();
        if (f == 1.0F) {
            sourceIcon.setBounds(0, 0, k, m);
        } else if (f > 1.0F) {
            float f2 = m;
            i = (int) ((f2 - f2 / f) / 2.0F);
            sourceIcon.setBounds(0, i, k, i + (int) (f2 / f));
        } else if (f < 1.0F) {
            float f2 = k;
            // Portrait icons are centred horizontally the same way, using the width shrunk by f.
            i = (int) ((f2 - f2 * f) / 2.0F);
            sourceIcon.setBounds(i, 0, i + (int) (f2 * f), m);
        }
        sourceIcon.draw(canvas);
        canvas.setBitmap(null);
        // Shaped icons get a shadow drawn onto the bitmap
        if ((sourceIcon instanceof AdaptiveIconWrapper) || (sourceIcon instanceof MaskedIconDrawable) || (sourceIcon instanceof DotsDrawable)) {
            canvas.setBitmap(bitmap);
            ShadowGenerator generator = shadowGenerator;
            // The copy is the shadow input while the canvas targets the returned bitmap, so the
            // shadow lands on the bitmap that is returned.
            Bitmap iconBitmap = Bitmap.createBitmap(bitmap);
            Canvas shadowCanvas = canvas;
            // The generator's shared paint is used, so the call holds the generator's own lock.
            synchronized (generator) {
                generator.drawShadow(iconBitmap, generator.paint, 30, 61, shadowCanvas);
            }
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    @Override
    public synchronized IconPackEntry resolveIconInfo(ItemEntry iconRecord) {
        String key = iconRecord.key;
        boolean bool = BooleanUtils.isEqual(key, "");
        IconPackEntry source;
        if (bool) {
            source = new DefaultIconSource(iconRecord.first, iconRecord.second);
        } else if (BooleanUtils.isEqual(key, "~dots~")) {
            source = new DotsIconSource(iconRecord.first, "~dots~", iconRecord.second);
        } else if (iconRecord.activityName == null) {
            source = null;
        } else {
            key = iconRecord.key;
            source = new IconPackIconSource(key, iconRecord.activityName, iconRecord.first, iconRecord.second);
        }
        return source;
    }

    @Override
    public IconResult getActivityIcon(LauncherActivityInfo launcherActivityInfo, IconPack iconPack, IconPackEntry iconSource, boolean reshapeNonAdaptive) {
        synchronized (this) {
            Drawable loadedIcon;
            // Only the activity's own icon may get an adaptive background
            boolean systemIcon;
            boolean reshape = false;
            if (iconSource instanceof DotsIconSource) {
                IconPack sourcePack = iconPackManager.getIconPack(
                        ((DotsIconSource) iconSource).packageName);
                if (sourcePack != null) {
                    loadedIcon = sourcePack.loadActivityIcon(this.context, launcherActivityInfo, this.iconDpi, this.iconSize);
                } else {
                    loadedIcon = null;
                }
                systemIcon = false;
            } else if ((iconSource instanceof DrawableIconSource)) {
                loadedIcon = ((DrawableIconSource) iconSource).loadDrawable(iconPackManager);
                systemIcon = false;
            } else if ((iconSource instanceof DefaultIconSource)) {
                // A default source with no system icon returns null at once, without trying the
                // icon pack.
                loadedIcon = getActivityIcon(launcherActivityInfo);
                if (loadedIcon == null) {
                    return null;
                }
                systemIcon = true;
            } else {
                loadedIcon = null;
                systemIcon = false;
            }
            if (loadedIcon == null) {
                if (iconPack != null) {
                    loadedIcon = iconPack.loadActivityIcon(this.context, launcherActivityInfo, this.iconDpi, this.iconSize);
                }
                if (loadedIcon == null) {
                    loadedIcon = getActivityIcon(launcherActivityInfo);
                    if (loadedIcon == null) {
                        return null;
                    }
                    systemIcon = true;
                }
            }

            UserHandle user = launcherActivityInfo.getUser();
            // reshapeNonAdaptive takes effect only for system icons; pack and custom drawables are
            // never wrapped.
            if ((systemIcon) && (reshapeNonAdaptive)) {
                reshape = true;
            }
            return new IconResult(createBadgedBitmap(loadedIcon, user, reshape, true));
        }
    }

    @Override
    public synchronized BitmapIconDrawable wrapForUser(Drawable sourceIcon, UserHandle userHandle, boolean reshapeNonAdaptive) {
        Bitmap iconBitmap = createBadgedBitmap(sourceIcon, userHandle, reshapeNonAdaptive, true);
        return new BitmapIconDrawable(iconBitmap);
    }

    /**
     * Shaping and drawing run under the instance lock because they use the shared canvas; user
     * badging runs after the lock is released.
     */
    public final Bitmap createBadgedBitmap(Drawable sourceIcon, UserHandle userHandle, boolean reshapeNonAdaptive, boolean scale) {
        Bitmap iconBitmap;
        synchronized (this) {
            // Adaptive icons are always rebuilt from their layers, while other unshaped icons are
            // wrapped only when reshapeNonAdaptive is set.
            if (BuildFlags.supportsAdaptiveIcons) {
                if ((sourceIcon instanceof AdaptiveIconDrawable)) {
                    sourceIcon = new AdaptiveIconWrapper(((AdaptiveIconDrawable) sourceIcon).getBackground(),
                            ((AdaptiveIconDrawable) sourceIcon).getForeground(), false, 4);
                } else if ((!(sourceIcon instanceof MaskedIconDrawable)) &&
                        (!(sourceIcon instanceof AdaptiveIconWrapper)) && (reshapeNonAdaptive)) {
                    float f2;
                    if (scale) {
                        f2 = iconScaler.getScale(sourceIcon);
                    } else {
                        f2 = 1.0F;
                    }
                    Context appContext = context;
                    int i = ContextCompat.getColor(appContext, R.color.white);
                    // The white-background wrapper shrinks the original by 0.7222222 times the
                    // scaler output; a scaler result of 0.9 gives about 0.65.
                    sourceIcon = new LegacyIconWrapper(appContext, sourceIcon, 0, i, 0.7222222F * f2, 4);
                }
            }
            iconBitmap = drawToBitmap(sourceIcon, scale);
        }
        // Null users and the main user skip badging; other users get the system's badged drawable
        // converted back to a bitmap.
        if ((userHandle != null) && (!userHelper.isMainUser(userHandle))) {
            Drawable loadedIcon = packageManager.getUserBadgedIcon(new PlainBitmapDrawable(iconBitmap), userHandle);
            if ((loadedIcon instanceof BitmapIconDrawable)) {
                iconBitmap = ((BitmapIconDrawable) loadedIcon).bitmap;
            } else if (!(loadedIcon instanceof BitmapDrawable)
                    || (iconBitmap = ((BitmapDrawable) loadedIcon).getBitmap()) == null) {
                if ((loadedIcon.getIntrinsicWidth() > 0) && (loadedIcon.getIntrinsicHeight() > 0)) {
                    iconBitmap = Bitmap.createBitmap(loadedIcon.getIntrinsicWidth(), loadedIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    iconBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                Canvas bitmapCanvas = new Canvas(iconBitmap);
                loadedIcon.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
                loadedIcon.draw(bitmapCanvas);
            }
        }
        return iconBitmap;
    }

    @Override
    public synchronized IconResult getBadgedIcon(Drawable sourceIcon, UserHandle userHandle, boolean reshapeNonAdaptive, boolean scale) {
        return new IconResult(createBadgedBitmap(sourceIcon, userHandle, reshapeNonAdaptive, scale));
    }

    @Override
    public synchronized Drawable addAppBadge(Drawable sourceIcon, PackageKey packageKey, String activityName, ActivityResolver activityResolver) {
        Drawable appIcon = null;
        Drawable icon;
        if (activityName != null) {
            LauncherActivityInfo activityInfo = activityResolver.resolveActivity(new ActivityKey(packageKey, activityName));
            // Example: an iconDpi of 480 gives (int) 213.12 + 1 = 214.
            int i = (int) (iconDpi * 0.444F) + 1;
            if (activityInfo != null) {
                icon = activityInfo.getIcon(i);
            } else {
                icon = null;
            }
        } else {
            icon = null;
        }
        if (icon == null) {
            String packageName = packageKey.packageName;
            try {
                appIcon = context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException exception) {
                // no app icon; the drawable stays without a badge
            }
            if (appIcon == null) {
                return sourceIcon;
            }
            icon = appIcon;
        }
        // The badge is reshaped, scaled and user-badged into a bitmap before AppBadgedDrawable
        // composes it with the 0.444 factor.
        BitmapIconDrawable badgeIcon = wrapForUser(icon, packageKey.user, true);
        return new AppBadgedDrawable(sourceIcon, badgeIcon, 0.444F);
    }

    public static final class IconProviderCompanion {
        public IconProviderCompanion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
