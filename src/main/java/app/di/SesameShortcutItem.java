/*
 * List entry that shows a SesameShortcut, opens it on click and picks an icon according to the
 * shortcut type. The constructor sets the item's key, id and label, and may look up an app label
 * in the app cache. loadIcon returns a letter icon for suggestions. For quickSearch shortcuts it
 * tries a cached bitmap first. Every other case falls back to an icon built from the shortcut's
 * icon URI, label and package, shaped by IconShaper.
 */
package app.di;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

public final class SesameShortcutItem extends ListItem {
    public final SesameShortcutOpener clickHandler;
    public static final Companion Companion = new Companion(null);
    public final ShortcutIconFactory iconLoader;
    public final String appLabel;
    public final SesameShortcut shortcut;

    public SesameShortcutItem(SesameShortcut sesameShortcut, int id, SesameShortcutOpener scheduler, ListItem.Environment environment, ShortcutIconFactory shortcutIconFactory) {
        // A null packageName falls back to "ninja.sesame.app.edge" for the key, which is paired
        // with the host's current user. The plain label becomes the item label.
        super(new AppKey(sesameShortcut.packageName == null ? "ninja.sesame.app.edge" : sesameShortcut.packageName, environment.host.getUser()), new ItemId(id, 3), sesameShortcut.plainLabel, "#", 0, ColorStyle.DEFAULT, 0, environment);
        this.shortcut = sesameShortcut;
        this.clickHandler = scheduler;
        this.iconLoader = shortcutIconFactory;
        boolean isSuggestion = Intrinsics.areEqual(sesameShortcut.type, "suggestion");
        String label = null;
        // The app label is looked up only for types other than "suggestion" and "appComponent". It
        // takes the first cache record for the package and current profile, and stays null when
        // there is none.
        if (!isSuggestion && !Intrinsics.areEqual(sesameShortcut.type, "appComponent")) {
            AppInfoEntry record = CollectionsKt.firstOrNull(AppCacheProvider.get()
                    .queryByKey(sesameShortcut.packageName, UserProfiles.currentId()));
            if (record != null) {
                label = record.getLabel();
            }
        }
        this.appLabel = label;
    }

    @Override
    public Drawable loadIcon(Context context) {
        if (Intrinsics.areEqual(this.shortcut.type, "suggestion")) {
            return LetterIcon.Companion.create(this.context, this.shortcut.plainLabel);
        }
        if (Intrinsics.areEqual(this.shortcut.type, "quickSearch")) {
            String packageName = this.shortcut.packageName;
            BitmapIconDrawable bitmapIcon = null;
            if (packageName != null) {
                String componentName = this.shortcut.componentName;
                ComponentName unflattenFromString;
                String className;
                // className is null when the shortcut has no component name or the name cannot be
                // parsed, and the cache lookup below then uses the package alone.
                if (componentName != null && (unflattenFromString = ComponentName.unflattenFromString(componentName)) != null) {
                    className = unflattenFromString.getClassName();
                } else {
                    className = null;
                }
                DataStore appCache = AppCacheProvider.get();
                long profileId = UserProfiles.currentId();
                byte[] readBlob = appCache.readBlob(packageName, className, profileId);
                // A miss for package plus class retries with the package alone. When className was
                // already null, that lookup has just been made, so there is no retry.
                if (readBlob == null) {
                    if (className != null) {
                        readBlob = appCache.readBlob(packageName, null, profileId);
                    } else {
                        readBlob = null;
                    }
                }
                if (readBlob != null) {
                    Bitmap bitmap = null;
                    try {
                        // decodeByteArray returns null for data it cannot decode. Either that or
                        // the caught exception leaves bitmapIcon null.
                        bitmap = BitmapFactory.decodeByteArray(readBlob, 0, readBlob.length, null);
                    } catch (IllegalArgumentException unused) {
                        // undecodable bytes fall back to the regular icon
                    }
                    if (bitmap != null) {
                        bitmapIcon = new BitmapIconDrawable(bitmap);
                    }
                }
            }
            // If no cached bitmap was found, a quickSearch shortcut falls through to the generic
            // icon path below.
            if (bitmapIcon != null) {
                return bitmapIcon;
            }
        }
        Drawable drawable = this.iconLoader.createIcon(this.shortcut.iconUri, this.shortcut.plainLabel, this.shortcut.packageName);
        return IconShaper.instance().shape(drawable, IconShape.PRIMARY, IconShaper.defaultOptions());
    }

    @Override
    public void onClick(ItemHost appContext2, View view, ViewItem viewItem, Bundle bundle) {
        // A click only opens the shortcut through the handler. The host, view, item and bundle
        // arguments are ignored.
        this.clickHandler.openShortcut(this.shortcut);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
