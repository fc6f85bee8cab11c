/*
 * Builds launcher shortcut icons, falling back in a fixed order. An icon URI is tried first,
 * either as a resource or as a content image. If that fails, a letter tile is drawn from the
 * label's first character. With no label, a tinted link icon is used. Resource icons and
 * common-action icons share tintIcon, which reads an optional per-package color from the database
 * for the current color scheme in the settings.
 */
package app.di;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import dralalio.launcher.R;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class ShortcutIconFactory {
    public static final Companion Companion = new Companion(null);

    public final Context context;
    public final Database database;
    public final ShapeSettings settings;

    public ShortcutIconFactory(Context context, Database database, ShapeSettings settings) {
        this.context = context;
        this.database = database;
        this.settings = settings;
    }

    /**
     * The URI path runs first, and any result it yields is returned as is; only a null drawable
     * moves on to the letter tile and then the link icon.
     */
    public final Drawable createIcon(Uri iconUri, CharSequence label, String packageName) {
        int background = ContextCompat.getColor(context, R.color.sesame_shortcut_background_color);

        Drawable drawable = null;
        if (iconUri != null) {
            try {
                String scheme = iconUri.getScheme();
                if (scheme != null) {
                    // The hash switch only narrows the case, and the equals check confirms it, so
                    // any other scheme leaves drawable null.
                    switch (scheme.hashCode()) {
                        case -368816979:
                            if (scheme.equals("android.resource")) {
                                drawable = loadUriDrawable(context, iconUri);
                                if (drawable != null) {
                                    // Resource icons are wrapped in DrawableIcon as they are,
                                    // unless the URI carries commonIcon=true, in which case they
                                    // are tinted with the package color like the built-in action
                                    // icons.
                                    if (!(iconUri.getBooleanQueryParameter("commonIcon", false))) {
                                        drawable = new DrawableIcon(drawable, 0.9166667F);
                                    } else {
                                        drawable = tintIcon(drawable, packageName);
                                    }
                                }
                            }
                            break;
                        case 951530617:
                            if (scheme.equals("content")) {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), iconUri);
                                if (bitmap != null) {
                                    drawable = new BitmapIcon(bitmap, 0.9166667F);
                                }
                            }
                            break;
                    }
                }
            }
            catch (Exception | OutOfMemoryError ignored) {
                // Any exception or out-of-memory error from resolving or decoding the icon is
                // swallowed, including the IllegalArgumentException from loadUriDrawable, so the
                // code falls through to the letter or link fallback.
                drawable = null;
            }
        }

        if (drawable != null) {
            return drawable;
        }

        // For example, a label "Mail" yields 'M'. An empty or null label gives null and skips to
        // the link icon.
        Character firstChar = StringsKt.firstOrNull(label);
        if (firstChar != null) {
            char c = firstChar;
            Integer customColor = getCustomColor(packageName);
            int tileColor;
            if (customColor != null) {
                tileColor = customColor;
            } else {
                tileColor = ContextCompat.getColor(context, R.color.sesame_shortcut_foreground_color);
            }
            Color colors = new Color(tileColor, true);
            // The text color comes from the tile color, so the letter stays readable on a custom
            // package color as well as on the default.
            colors.ensureTextColors();

            return new LetterDrawable(context, c, colors.textColor, tileColor, null, false, 0f, 112);
        }

        Drawable linkIcon = AppCompatResources.getDrawable(context, R.drawable.ic_link_diagonal);

        int color = ContextCompat.getColor(context, R.color.sesame_shortcut_foreground_color);
        return new TintedIcon(context, linkIcon, color, background, 0f, 16);
    }

    /**
     * The drawable is wrapped and mutated before tinting, so the shared resource drawable is not
     * changed. The package color, or else the default foreground, passes through contrastSnapped
     * against the background before it is used.
     */
    public final Drawable tintIcon(Drawable drawable, String packageName) {
        Drawable mutated = DrawableCompat.wrap(drawable).mutate();

        Integer customColor = getCustomColor(packageName);
        Integer initColor;
        if (customColor != null) {
            initColor = customColor;
        } else {
            initColor = ContextCompat.getColor(context, R.color.sesame_shortcut_foreground_color);
        }

        int bgColor = ContextCompat.getColor(context, R.color.sesame_shortcut_background_color);
        int fgColor = ColorUtils.instance.contrastSnapped(initColor, bgColor, true, 2.0);
        return new TintedIcon(context, mutated, fgColor, bgColor, 0f, 16);
    }

    /**
     * A null package name skips the database lookup. The result depends on the package and on the
     * color scheme currently in the settings.
     */
    public final Integer getCustomColor(String packageName) {
        if (packageName == null) {
            return null;
        }

        Integer color = database.colorDao().findColor(packageName,
                settings.getColorScheme());
        // a stored value of 0 counts as no custom color
        if (color != null && color == 0) {
            color = null;
        }

        return color;
    }

    /**
     * A null authority returns null. Every other failure throws IllegalArgumentException, which
     * createIcon catches and turns into its fallback icon.
     */
    public final Drawable loadUriDrawable(Context context, Uri uri) {
        Context newContext;
        String authority = uri.getAuthority();
        if (authority != null) {
            if (!BooleanUtils.areEqual(authority, context.getPackageName())) {
                try {
                    newContext = context.createPackageContext(authority, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // The match is case-sensitive. If the authority contains this app's package
                    // name but no package by that exact name exists, the app's own context is used
                    // instead.
                    boolean knownAuthority = StringsKt.contains(authority, context.getPackageName(), false);
                    if (!knownAuthority) {
                        throw new IllegalArgumentException("Failed to obtain context or unrecognized Uri format for: " + uri, e);
                    }
                    newContext = context;
                }
            } else {
                newContext = context;
            }

            int resId;
            // One segment must be a numeric resource id, so a path of "/12345" gives id 12345. Two
            // segments are read as type then name, such as "drawable/icon", and are looked up in
            // the authority's package first, then in the system "android" package.
            switch(uri.getPathSegments().size()) {
                case 1: {
                    List<String> segments = uri.getPathSegments();

                    try {
                        resId = Integer.parseInt(segments.get(0));
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("Unrecognized Uri format: " + uri, e);
                    }
                    break;
                }
                case 2: {
                    List<String> segments = uri.getPathSegments();
                    String resPackage = uri.getAuthority();
                    String resType = segments.get(0);
                    String resName = segments.get(1);
                    Resources resources = newContext.getResources();
                    resId = resources.getIdentifier(resName, resType, resPackage);
                    if (resId == 0) {
                        resources = Resources.getSystem();
                        resId = resources.getIdentifier(resName, resType, "android");
                        if (resId == 0) {
                            throw new IllegalArgumentException("Failed to find resource id for: " + uri);
                        }
                    }
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unrecognized Uri format: " + uri);
            }

            return ContextCompat.getDrawable(newContext, resId);
        } else {
            return null;
        }
    }

    /**
     * Only "call", "email" and "sms" map to icons. Any other type throws SwitchCaseException, even
     * one whose hash matches, because the equals check must pass too.
     */
    public final Drawable getCommonIcon(String type, String packageName) {
        int res;
        switch(type.hashCode()) {
            case 3045982:
                if (type.equals("call")) {
                    res = R.drawable.ic_phone_24dp;
                } else {
                    throw new SwitchCaseException(type);
                }
                break;
            case 96619420:
                if (type.equals("email")) {
                    res = R.drawable.ic_mail;
                } else {
                    throw new SwitchCaseException(type);
                }
                break;
            case 114009:
                if (type.equals("sms")) {
                    res = R.drawable.ic_chat_bubble_outline_24dp;
                } else {
                    throw new SwitchCaseException(type);
                }
                break;
            default:
                throw new SwitchCaseException(type);
        }

        Drawable icon = AppCompatResources.getDrawable(context, res);
        return tintIcon(icon, packageName);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
