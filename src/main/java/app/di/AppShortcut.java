/*
 * Represents one app activity as a launcher list entry, built from a MutableItem row and a shared
 * ListItem.Builder config. The constructor copies the row's flag words, install data and user
 * serial, and resolves the user handle from that serial. It also prepares two lazily built
 * intents: a launcher MAIN intent for the component, and an app usage settings intent that exists
 * only when a system app handles it. loadIcon reads stored bytes by row id and tints the bitmap
 * according to flag bits. onClick starts the app directly or through the host's apps service and
 * records only successful starts; toShortcutInfo writes the fields back out as an AppRecord.
 */
package app.di;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.List;

public final class AppShortcut extends ListItem {

    /**
     * Pairs the AppKey (package and user) with the row's activity name; its component feeds the
     * launch intent and getComponentName.
     */
    public final ActivityKey appInfo;
    /**
     * Raw flag word from the row: bit 8 sets isDisabled, bits 256 and 512 decide isAllowed, bit
     * 4096 is read by isNotFeatureFlag, and mask 0x580 chooses the icon tint.
     */
    public final int flags;
    public final long packedFlags;
    public final long extraFlags;
    public final long stateFlags;
    public final long installTime;
    public final long userSerial;
    public final boolean isDisabled;
    /**
     * May be null; getVersionCode returns it unchanged.
     */
    public final Long versionCode;
    /**
     * Built on first access and then cached, so each onClick reuses one Intent object and
     * overwrites its source bounds.
     */
    public final Lazy launchIntent;
    /**
     * Lazily resolved to null when usage settings are unsupported or no system app handles the
     * intent, so readers must check for null.
     */
    public final Lazy settingsIntent;
    public final long installFlags;
    public final boolean isSupported;

    /**
     * Looks up the user handle for the row's serial through config.users, then delegates with an
     * AppKey built from package name and user.
     */
    public AppShortcut(MutableItem item, ListItem.Builder config) {
        this(item, config, new AppKey(item.getPackageName(), config.users.getUserForSerial(item.getUserSerial())));
    }

    private AppShortcut(MutableItem item, ListItem.Builder config, AppKey key) {
        // The ItemId always has 0 as its second part, and the LabelKey is built from the plain
        // label rather than the custom one.
        super(key, new ItemId(item.getId(), 0), item.getCustomLabel(), item.getLabel(), item.getPosition(),
                new LabelKey(item.getLabel()), item.getCategory(), config);
        this.appInfo = new ActivityKey(key, item.getActivityName());
        this.flags = item.getFlags();
        this.packedFlags = item.getPackedFlags();
        this.extraFlags = item.getExtraFlags();
        this.stateFlags = item.getStateFlags();
        this.installTime = item.getInstallTime();
        // The user serial, the same value the constructor above passes to users.getUserForSerial.
        this.userSerial = item.getUserSerial();
        // Example: flags 0x108 has bit 8 set, so isDisabled is true and isVisible returns false.
        this.isDisabled = (item.getFlags() & 8) != 0;
        this.versionCode = item.getVersionCode();
        final class LaunchIntentFactory extends Lambda implements Function0 {
            public LaunchIntentFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Targets the exact stored component. NEW_TASK lets the start succeed from a
                // context that is not an activity, and RESET_TASK_IF_NEEDED resets the app's task
                // if it is brought to the front.
                return new Intent("android.intent.action.MAIN")
                        .addCategory("android.intent.category.LAUNCHER")
                        .setComponent(AppShortcut.this.appInfo.component)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
        }
        this.launchIntent = LazyKt.lazy(new LaunchIntentFactory());
        final class UsageSettingsIntentFactory extends Lambda implements Function0 {
            public UsageSettingsIntentFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                Intent intent = null;
                // When this platform check is false, no query runs and the lazy value stays null.
                if (Platform.supportsUsageSettings) {
                    Intent usageIntent = new Intent("android.settings.action.APP_USAGE_SETTINGS")
                            .putExtra("android.intent.extra.PACKAGE_NAME", AppShortcut.this.appInfo.getPackageName())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PackageManager packageManager = AppShortcut.this.context.getPackageManager();
                    boolean hasSystemHandler = false;
                    // With flags 0, every activity that resolves the intent is listed; an empty
                    // list leaves hasSystemHandler false.
                    List<ResolveInfo> list = packageManager.queryIntentActivities(usageIntent, 0);
                    // Only offer the intent when a system app handles it
                    for (ResolveInfo info : list) {
                        ActivityInfo activityInfo;
                        ApplicationInfo applicationInfo;
                        int appFlags;
                        if (info != null && (activityInfo = info.activityInfo) != null
                                && (applicationInfo = activityInfo.applicationInfo) != null) {
                            appFlags = applicationInfo.flags;
                        } else {
                            appFlags = 0;
                        }
                        // A null ResolveInfo, activity or application counts as non-system and is
                        // skipped.
                        if ((appFlags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                            hasSystemHandler = true;
                            // The first system handler is enough, so the scan stops there.
                            break;
                        }
                    }
                    if (hasSystemHandler) {
                        intent = usageIntent;
                    }
                }
                return intent;
            }
        }
        this.settingsIntent = LazyKt.lazy(new UsageSettingsIntentFactory());
        this.installFlags = item.getInstallFlags();
        // Computed once from appInfo's user; it chooses between the two start paths in onClick.
        this.isSupported = RemoteConfig.isCurrentUser(this.appInfo.user);
    }

    @Override
    public Drawable loadIcon(Context context) {
        ErrorReporter errorReporter = ErrorReporter.INSTANCE;
        ColorFilter filter = null;
        IconDrawable icon = null;
        byte[] iconBytes;
        try {
            // A SQLException is reported and treated the same as a missing icon.
            iconBytes = ResourceUtils.iconStore().getIcon(itemId.id);
        } catch (SQLException e) {
            errorReporter.report(e, null);
            iconBytes = null;
        }
        if (iconBytes != null) {
            boolean saturated = false;
            Bitmap bitmap = null;
            try {
                // decodeByteArray returns null for bytes it cannot decode. That case and the
                // caught exception both leave the icon null.
                bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length, null);
            } catch (IllegalArgumentException e) {
                // undecodable data leaves the shortcut without a stored icon
            }
            IconDrawable decoded;
            if (bitmap == null) {
                decoded = null;
            } else {
                decoded = new IconDrawable(bitmap);
            }
            if (decoded != null) {
                // The icon stays full colour only when no bit of 0x580 is set. Example: flags
                // 0x100 gives 0x100 & 0x580 = 0x100, so the icon is greyed; flags 0 keeps it in
                // colour.
                if ((flags & 0x580) == 0) {
                    saturated = true;
                }
                // The paint is touched only when the state changes. Switching to full colour sets
                // a null filter, which removes any grey filter, and invalidateSelf redraws with
                // the new paint.
                if (decoded.saturated != saturated) {
                    decoded.saturated = saturated;
                    Paint paint = decoded.paint;
                    if (!saturated) {
                        filter = IconDrawable.grayscaleFilter.getValue();
                    }
                    paint.setColorFilter(filter);
                    decoded.invalidateSelf();
                }
                icon = decoded;
            }
        }
        // Null when no bytes are stored or decoding failed, so callers must handle a missing icon.
        return icon;
    }

    /**
     * Classifies the install flags: 1, -1, or 0 when neither group of bits is set.
     */
    public final int getStateBits() {
        // The first mask is tested before the second, so a value with bits in both groups returns
        // 1. Example: 0x10000 misses 0x6037e4 but hits 0x870000, giving -1; 0x4 gives 1.
        if (installFlags == 0L) {
            return 0;
        } else if ((installFlags & 0x6037e4L) != 0L) {
            return 1;
        } else {
            return (installFlags & 0x870000L) != 0L ? -1 : 0;
        }
    }

    @Override
    public Long getVersionCode() {
        return this.versionCode;
    }

    @Override
    public boolean isPinned() {
        // Pinned, allowed and available all reduce to the same flag test.
        return isAllowed();
    }

    @Override
    public boolean isAllowed() {
        // Example: flags 0x200 has bit 512 set, so the app is not allowed, not pinned and not
        // available.
        return (flags & (256 | 512)) == 0;
    }

    @Override
    public void uninstallApp(LauncherItemHost service) {
        // This bare "package:" URI is used only by the fallback intent; the first intent replaces
        // its data through setData.
        Uri packageUri = Uri.parse(StringHelper.newBuilder("package:").append(this.appInfo.getPackageName()).toString());
        try {
            // The data URI carries the flattened component as its fragment, and the user extra
            // points the uninstaller at the profile that owns the app.
            this.context.startActivity(new Intent("android.intent.action.DELETE", packageUri)
                    .setData(Uri.fromParts("package", this.appInfo.getPackageName(), this.appInfo.getFlatComponent()))
                    .putExtra("android.intent.extra.USER", this.appInfo.user)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            try {
                // Runs only when nothing handles DELETE, and carries no user extra.
                this.context.startActivity(new Intent("android.intent.action.UNINSTALL_PACKAGE", packageUri)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e1) {
                Context context = this.context;
                // Both uninstall intents failed, so the user sees a toast and the second failure
                // is reported.
                Toast.makeText(context, context.getString(dralalio.launcher.R.string.error_app_not_available), Toast.LENGTH_SHORT).show();
                ErrorReporter.report(e1, null);
            }
        }
    }

    /** The app's activity. */
    public final ActivityKey getInfo() {
        return appInfo;
    }

    @Override
    public android.content.ComponentName getComponentName() {
        return appInfo.component;
    }

    public final boolean isNotFeatureFlag() {
        // True unless bit 4096 is set; example: flags 0x1000 gives false.
        return (flags & 4096) != 4096;
    }

    @Override
    public void showAppInfo(LauncherHost launcher, Rect rect, Bundle bundle) {
        // Passes the AppKey and flattened component to the launcher's apps service, along with the
        // caller's rect and bundle.
        launcher.apps.showAppDetails(this.key, appInfo.getFlatComponent(), rect, bundle);
    }

    @Override
    public void onClick(ItemHost service, View viewToAnimateFrom, ViewItem viewItem, Bundle optsBundle) {
        try {
            // An app of another user profile is not started directly: the system starts it in
            // its own profile.
            if (isSupported) {
                Intent intent = (Intent) launchIntent.getValue();
                Rect bounds;
                if (viewToAnimateFrom != null) {
                    // Screen bounds of the tapped view become the intent's source bounds; with no
                    // view, null clears any bounds left from an earlier click.
                    bounds = ViewBoundsUtil.getBoundsOnScreen(viewToAnimateFrom);
                } else {
                    bounds = null;
                }
                intent.setSourceBounds(bounds);
                // getValue returns the same cached Intent, so the bounds set above go with this
                // start.
                ActivityLauncher.start(this.context, (Intent) launchIntent.getValue(), optsBundle);
            } else {
                LauncherHost.Apps apps = service.getApps();
                ActivityKey activityKey = this.appInfo;
                Rect bounds = viewToAnimateFrom != null ? ViewBoundsUtil.getBoundsOnScreen(viewToAnimateFrom) : null;
                // The host's apps service starts the activity for appInfo's user, with the same
                // bounds and options.
                apps.startMainActivity(activityKey, bounds, optsBundle);
            }
            // Runs only when the start call did not throw, so failed launches are not recorded.
            LaunchStatsKt.trackLaunch(service.getLaunchStats(), this, viewItem);
        } catch (Exception e) {
            // Any failure to start lands here. A disallowed app tapped from a view opens the
            // options dialog; every other case shows a toast.
            if (!isAllowed() && viewToAnimateFrom != null) {
                AppOptionsDialog.Companion.show(service, this, false, 2, null);
            } else {
                Context context = this.context;
                ToastUtils.show(context, dralalio.launcher.R.string.error_app_not_available, context, 0);
            }
        }
    }

    @Override
    public boolean isVisible() {
        return !isDisabled;
    }

    public final AppRecord toShortcutInfo() {
        // Writes the fields back in AppRecord's argument order, using the userSerial kept at
        // construction rather than one derived from the user handle.
        return new AppRecord(
                itemId.id,
                key.packageName,
                appInfo.getFlatComponent(),
                this.userSerial,
                flags,
                position,
                packedFlags,
                extraFlags,
                stateFlags,
                installTime,
                category,
                0,
                installFlags,
                label,
                customLabel,
                versionCode
        );
    }

    @Override
    public boolean isAvailable() {
        return isAllowed();
    }
}
