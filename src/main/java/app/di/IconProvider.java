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
    public final int iconSize;
    public final int iconDpi;
    public final PackageManager packageManager;
    public final IconScaler iconScaler;
    public final ShadowGenerator shadowGenerator;
    public final Canvas canvas;

    public IconProvider(Context paramContext, ShapeSettings paramUserHelper, IconPackManager paramIconPackManager, int paramInt) {
        context = paramContext;
        userHelper = paramUserHelper;
        iconPackManager = paramIconPackManager;
        iconSize = paramInt;
        // Candidate densities in ascending order; the loop below scans them from the highest down.
        int[] arrayOfInt = {DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_TV, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH};
        // Used when no candidate density is large enough for the icon size.
        int i = DisplayMetrics.DENSITY_XXXHIGH;
        int i2 = arrayOfInt.length - 1;
        // Picks the lowest density at which a 48dp icon still covers the icon size
        for (; ; ) {
            i2 += -1;
            // Each qualifying density overwrites i, so the last (lowest) one wins. For example,
            // with an icon size of 144, 48 * 480 / 160 = 144 passes but 48 * 320 / 160 = 96 does
            // not, so iconDpi becomes 480.
            if (arrayOfInt[((i2 + 1))] * 48.0F / DisplayMetrics.DENSITY_DEFAULT >= paramInt) {
                i = arrayOfInt[((i2 + 1))];
            }
            // The loop stops once index 0 has been checked; every final field is assigned on this
            // path only.
            if (i2 < 0) {
                iconDpi = i;
                packageManager = context.getPackageManager();
                iconScaler = new IconScaler(paramInt);
                shadowGenerator = new ShadowGenerator(paramInt);
                Canvas localCanvas = new Canvas();
                // Clears the dither flag (4) and sets the bitmap-filter flag (2) for every draw on
                // the shared canvas.
                localCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
                canvas = localCanvas;
                return;
            }
        }
    }

    @Override
    public synchronized Drawable loadShortcutIcon(Intent.ShortcutIconResource paramShortcutIconResource) {
        Drawable drawable = null;
        try {
            Resources localResources = packageManager.getResourcesForApplication(paramShortcutIconResource.packageName);
            // getIdentifier returns 0 for an unknown name, so no drawable is loaded in that case.
            int i = localResources.getIdentifier(paramShortcutIconResource.resourceName, null, null);
            if (i != 0) {
                drawable = localResources.getDrawableForDensity(i, iconDpi, null);
            }
        } catch (Exception localException) {
            ColorUtils.logError(localException, null, 1);
        }
        return drawable;
    }

    @Override
    public synchronized Bitmap renderBitmap(Drawable paramDrawable, LauncherItem paramLauncherItem, IconPackEntry paramIconSource, IconPack paramIconPack, ActivityResolver paramActivityResolver, boolean reshapeNonAdaptive) {
        if (paramIconSource != null) {
            Bitmap localBitmap = resolveBitmap(paramLauncherItem, paramIconSource, reshapeNonAdaptive, paramDrawable);
            if (localBitmap != null) {
                return localBitmap;
            }
        }
        UserHandle localUserHandle = this.userHelper.getUserHandle(paramLauncherItem.userId);
        Drawable localDrawable;
        if (paramIconPack != null) {
            localDrawable = paramIconPack.loadItemIcon(this.context, paramLauncherItem, paramDrawable, this.iconSize);
        } else {
            localDrawable = null;
        }
        // When the pack forbids the app badge, its icon is rendered for the item's user and
        // nothing is added on top.
        if ((localDrawable != null) && (!paramIconPack.allowsAppBadge())) {
            return createBadgedBitmap(localDrawable, localUserHandle, false, true);
        }
        if (localDrawable != null) {
            // The pack icon is rasterized for the item's user here, so the final render below uses
            // the default user.
            paramDrawable = wrapForUser(localDrawable, localUserHandle, false);
        }
        String packageName = paramLauncherItem.packageName;
        int i = paramLauncherItem.type;
        // Item types 3 and 1, and the shortcut-maker packages, are drawn without the owning app's
        // badge.
        if ((i != 3) && (i != 1) && (!themedPackages.getValue().contains(packageName))) {
            paramDrawable = addAppBadge(paramDrawable, new PackageKey(packageName, localUserHandle), paramLauncherItem.activityName, paramActivityResolver);
        }
        return createBadgedBitmap(paramDrawable, userHelper.getDefaultUser(), false, false);
    }

    /**
     * Returns null when a drawable source yields nothing, so the caller falls back to other icons.
     * The default source returns the raw bitmap without shaping or user badging.
     */
    public final Bitmap resolveBitmap(LauncherItem paramLauncherItem, IconPackEntry paramIconSource, boolean reshapeNonAdaptive, Drawable paramDrawable) {
        Drawable localDrawable;
        if ((paramIconSource instanceof DotsIconSource)) {
            // A dots source is only valid with the "~dots~" marker package.
            if (!BooleanUtils.isEqual(paramIconSource.getPackageName(), "~dots~")) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            Integer color = paramLauncherItem.color;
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
            // Blends the item or grey color with a fixed ARGB constant before building the dots
            // shape.
            localDrawable = new DotsDrawable(androidx.core.graphics.ColorUtils.compositeColors(
                    1426063359, i));
        } else if ((paramIconSource instanceof DrawableIconSource)) {
            localDrawable = ((DrawableIconSource) paramIconSource).loadDrawable(iconPackManager);
        } else if ((paramIconSource instanceof DefaultIconSource)) {
            Bitmap localBitmap;
            if ((paramDrawable instanceof BitmapIconDrawable)) {
                localBitmap = ((BitmapIconDrawable) paramDrawable).bitmap;
            } else {
                if ((paramDrawable instanceof BitmapDrawable)) {
                    localBitmap = ((BitmapDrawable) paramDrawable).getBitmap();
                    if (localBitmap != null) {
                        // An existing bitmap is returned as is, with no copy and no resize.
                        return localBitmap;
                    }
                }
                if ((paramDrawable.getIntrinsicWidth() > 0) && (paramDrawable.getIntrinsicHeight() > 0)) {
                    localBitmap = Bitmap.createBitmap(paramDrawable.getIntrinsicWidth(), paramDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    // A drawable with no intrinsic size is drawn into a 1x1 bitmap rather than
                    // making createBitmap fail.
                    localBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                Canvas localCanvas = new Canvas(localBitmap);
                paramDrawable.setBounds(0, 0, localCanvas.getWidth(), localCanvas.getHeight());
                paramDrawable.draw(localCanvas);
            }
            return localBitmap;
        } else {
            // The icon source is expected to be one of the three handled kinds.
            throw new NoWhenBranchMatchedException();
        }
        if (localDrawable == null) {
            return null;
        }
        return createBadgedBitmap(localDrawable, userHelper.getUserHandle(paramLauncherItem.userId),
                paramIconSource instanceof DefaultIconSource && reshapeNonAdaptive, true);
    }

    /**
     * Returns null, after logging, when the icon cannot be read for security or missing-resource
     * reasons.
     */
    public final Drawable getActivityIcon(LauncherActivityInfo paramLauncherActivityInfo) {
        Drawable icon = null;
        try {
            icon = paramLauncherActivityInfo.getIcon(iconDpi);
        } catch (SecurityException localSecurityException) {
            ColorUtils.logError(localSecurityException, null, 1);
        } catch (Resources.NotFoundException localNotFoundException) {
            ColorUtils.logError(localNotFoundException, null, 1);
        }
        return icon;
    }

    /**
     * Draws into a square bitmap of iconSize using the shared canvas. Callers hold this object's
     * lock, because that canvas is reused.
     */
    public final Bitmap drawToBitmap(Drawable paramDrawable, boolean scale) {
        float f;
        if (paramDrawable.getIntrinsicHeight() <= 0) {
            f = 1.0F;
        } else {
            f = paramDrawable.getIntrinsicWidth() / (float) paramDrawable.getIntrinsicHeight();
        }
        int i = iconSize;
        if (f < 1.0F) {
            i = (int) (i * f);
        }
        int j = iconSize;
        if (f > 1.0F) {
            j = (int) (j / f);
        }
        if ((paramDrawable instanceof PaintDrawable)) {
            PaintDrawable localPaintDrawable = (PaintDrawable) paramDrawable;
            localPaintDrawable.setIntrinsicWidth(i);
            localPaintDrawable.setIntrinsicHeight(j);
        } else if ((paramDrawable instanceof BitmapDrawable)) {
            BitmapDrawable localBitmapDrawable = (BitmapDrawable) paramDrawable;
            Bitmap localBitmap = localBitmapDrawable.getBitmap();
            // A bitmap with density 0 has no density set, so the drawable is scaled to the display
            // density instead.
            if ((localBitmap != null) && (localBitmap.getDensity() == 0)) {
                localBitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }
        int size = iconSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        float f1;
        if (scale) {
            // The scale comes from the scaler only when requested; otherwise the drawable fills
            // the full square.
            f1 = iconScaler.getScale(paramDrawable);
        } else {
            f1 = 1.0F;
        }
        // The scale pivots on the center, so a shrunk icon stays centered.
        canvas.scale(f1, f1, iconSize / 2, iconSize / 2);
        int k = canvas.getWidth();
        int m = canvas.getHeight();
        if (f == 1.0F) {
            paramDrawable.setBounds(0, 0, k, m);
        } else if (f > 1.0F) {
            float f2 = m;
            i = (int) ((f2 - f2 / f) / 2.0F);
            paramDrawable.setBounds(0, i, k, i + (int) (f2 / f));
        } else if (f < 1.0F) {
            float f2 = k;
            i = (int) ((f2 - f2 * f) / 2.0F);
            paramDrawable.setBounds(i, 0, i + (int) (f2 * f), m);
        }
        paramDrawable.draw(canvas);
        // Detaches the bitmap so the shared canvas does not keep the result.
        canvas.setBitmap(null);
        // Shaped icons get a shadow drawn onto the bitmap
        if ((paramDrawable instanceof AdaptiveIconWrapper) || (paramDrawable instanceof MaskedIconDrawable) || (paramDrawable instanceof DotsDrawable)) {
            canvas.setBitmap(bitmap);
            ShadowGenerator generator = shadowGenerator;
            // The shadow is computed from a copy, so drawing it onto the original does not feed
            // back into its own source.
            Bitmap localBitmap = Bitmap.createBitmap(bitmap);
            Canvas shadowCanvas = canvas;
            // The shadow generator's paint is shared, so drawing is serialized on the generator.
            synchronized (generator) {
                generator.drawShadow(localBitmap, generator.paint, 30, 61, shadowCanvas);
            }
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    @Override
    public synchronized IconPackEntry resolveIconInfo(ItemEntry paramIconRecord) {
        String key = paramIconRecord.key;
        boolean bool = BooleanUtils.isEqual(key, "");
        IconPackEntry source;
        if (bool) {
            source = new DefaultIconSource(paramIconRecord.first, paramIconRecord.second);
        } else if (BooleanUtils.isEqual(key, "~dots~")) {
            source = new DotsIconSource(paramIconRecord.first, "~dots~", paramIconRecord.second);
        } else if (paramIconRecord.activityName == null) {
            source = null;
        } else {
            key = paramIconRecord.key;
            source = new IconPackIconSource(key, paramIconRecord.activityName, paramIconRecord.first, paramIconRecord.second);
        }
        return source;
    }

    @Override
    public IconResult getActivityIcon(LauncherActivityInfo paramLauncherActivityInfo, IconPack paramIconPack, IconPackEntry paramIconSource, boolean reshapeNonAdaptive) {
        synchronized (this) {
            Drawable localDrawable1;
            // Only the activity's own icon may get an adaptive background
            boolean systemIcon;
            boolean reshape = false;
            if (paramIconSource instanceof DotsIconSource) {
                IconPack localIconPack = iconPackManager.getIconPack(
                        ((DotsIconSource) paramIconSource).packageName);
                if (localIconPack != null) {
                    // For a dots source, the source's package is looked up as an icon pack.
                    localDrawable1 = localIconPack.loadActivityIcon(this.context, paramLauncherActivityInfo, this.iconDpi, this.iconSize);
                } else {
                    localDrawable1 = null;
                }
                systemIcon = false;
            } else if ((paramIconSource instanceof DrawableIconSource)) {
                localDrawable1 = ((DrawableIconSource) paramIconSource).loadDrawable(iconPackManager);
                systemIcon = false;
            } else if ((paramIconSource instanceof DefaultIconSource)) {
                localDrawable1 = getActivityIcon(paramLauncherActivityInfo);
                if (localDrawable1 == null) {
                    // Unlike the other sources, a failed default source does not fall back to the
                    // icon pack.
                    return null;
                }
                systemIcon = true;
            } else {
                localDrawable1 = null;
                systemIcon = false;
            }
            if (localDrawable1 == null) {
                if (paramIconPack != null) {
                    localDrawable1 = paramIconPack.loadActivityIcon(this.context, paramLauncherActivityInfo, this.iconDpi, this.iconSize);
                }
                if (localDrawable1 == null) {
                    localDrawable1 = getActivityIcon(paramLauncherActivityInfo);
                    if (localDrawable1 == null) {
                        return null;
                    }
                    systemIcon = true;
                }
            }

            UserHandle user = paramLauncherActivityInfo.getUser();
            // The adaptive background is applied only when the caller requests it and the icon is
            // the system's own.
            if ((systemIcon) && (reshapeNonAdaptive)) {
                reshape = true;
            }
            return new IconResult(createBadgedBitmap(localDrawable1, user, reshape, true));
        }
    }

    @Override
    public synchronized BitmapIconDrawable wrapForUser(Drawable paramDrawable, UserHandle paramUserHandle, boolean reshapeNonAdaptive) {
        Bitmap localBitmap = createBadgedBitmap(paramDrawable, paramUserHandle, reshapeNonAdaptive, true);
        return new BitmapIconDrawable(localBitmap);
    }

    /**
     * The first flag wraps non-adaptive icons in a background. The second applies the scaler, both
     * in that wrap and when drawing. Icons for a user other than the main user also get the
     * system's user badge.
     */
    public final Bitmap createBadgedBitmap(Drawable paramDrawable, UserHandle paramUserHandle, boolean reshapeNonAdaptive, boolean scale) {
        Bitmap localBitmap;
        // Only the rendering into the shared canvas is locked; the user badging after it runs
        // outside this block.
        synchronized (this) {
            if (BuildFlags.supportsAdaptiveIcons) {
                if ((paramDrawable instanceof AdaptiveIconDrawable)) {
                    // Rewraps the platform adaptive icon so it is drawn with the launcher's own
                    // shape.
                    paramDrawable = new AdaptiveIconWrapper(((AdaptiveIconDrawable) paramDrawable).getBackground(),
                            ((AdaptiveIconDrawable) paramDrawable).getForeground(), false, 4);
                } else if ((!(paramDrawable instanceof MaskedIconDrawable)) &&
                        (!(paramDrawable instanceof AdaptiveIconWrapper)) && (reshapeNonAdaptive)) {
                    float f2;
                    if (scale) {
                        f2 = iconScaler.getScale(paramDrawable);
                    } else {
                        f2 = 1.0F;
                    }
                    Context localContext = context;
                    int i = ContextCompat.getColor(localContext, R.color.white);
                    // The legacy icon is inset on a white background, with the size factor
                    // multiplied by the scaler's scale.
                    paramDrawable = new LegacyIconWrapper(localContext, paramDrawable, 0, i, 0.7222222F * f2, 4);
                }
            }
            localBitmap = drawToBitmap(paramDrawable, scale);
        }
        if ((paramUserHandle != null) && (!userHelper.isMainUser(paramUserHandle))) {
            // The system returns a drawable; it is turned back into a bitmap below, reusing any
            // bitmap it already holds.
            Drawable localDrawable = packageManager.getUserBadgedIcon(new PlainBitmapDrawable(localBitmap), paramUserHandle);
            if ((localDrawable instanceof BitmapIconDrawable)) {
                localBitmap = ((BitmapIconDrawable) localDrawable).bitmap;
            } else if (!(localDrawable instanceof BitmapDrawable)
                    || (localBitmap = ((BitmapDrawable) localDrawable).getBitmap()) == null) {
                if ((localDrawable.getIntrinsicWidth() > 0) && (localDrawable.getIntrinsicHeight() > 0)) {
                    localBitmap = Bitmap.createBitmap(localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    // A badge drawable with no intrinsic size yields a 1x1 bitmap.
                    localBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                Canvas localCanvas = new Canvas(localBitmap);
                localDrawable.setBounds(0, 0, localCanvas.getWidth(), localCanvas.getHeight());
                localDrawable.draw(localCanvas);
            }
        }
        return localBitmap;
    }

    @Override
    public synchronized IconResult getBadgedIcon(Drawable paramDrawable, UserHandle paramUserHandle, boolean reshapeNonAdaptive, boolean scale) {
        return new IconResult(createBadgedBitmap(paramDrawable, paramUserHandle, reshapeNonAdaptive, scale));
    }

    @Override
    public synchronized Drawable addAppBadge(Drawable paramDrawable, PackageKey paramPackageKey, String paramString, ActivityResolver paramActivityResolver) {
        Drawable appIcon = null;
        Drawable icon;
        if (paramString != null) {
            LauncherActivityInfo localLauncherActivityInfo = paramActivityResolver.resolveActivity(new ActivityKey(paramPackageKey, paramString));
            // The badge is loaded at a reduced density, matching its drawn scale. For example, an
            // iconDpi of 480 gives (int) 213.12 + 1 = 214.
            int i = (int) (iconDpi * 0.444F) + 1;
            if (localLauncherActivityInfo != null) {
                icon = localLauncherActivityInfo.getIcon(i);
            } else {
                icon = null;
            }
        } else {
            icon = null;
        }
        if (icon == null) {
            String packageName = paramPackageKey.packageName;
            try {
                // Falls back to the package's application icon when the activity icon is missing
                // or no activity name was given.
                appIcon = context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                // no app icon; the drawable stays without a badge
            }
            if (appIcon == null) {
                return paramDrawable;
            }
            icon = appIcon;
        }
        // The badge itself is rendered for the item's user and adaptive-wrapped.
        BitmapIconDrawable localBadge = wrapForUser(icon, paramPackageKey.user, true);
        // The badge is drawn at the same 0.444 factor that was used to choose its density.
        return new AppBadgedDrawable(paramDrawable, localBadge, 0.444F);
    }

    public static final class IconProviderCompanion {
        public IconProviderCompanion(DefaultConstructorMarker paramDefaultConstructorMarker) {
        }
    }
}
