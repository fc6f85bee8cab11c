package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserManager;
import android.view.View;

import app.di.AppInfoEntry;
import app.di.AppOptionsDialog;
import app.di.AppShortcut;
import app.di.CustomIconStore;
import app.di.CustomWidgetConfig;
import app.di.IconPack;
import app.di.IconPackManager;
import app.di.LauncherItem;
import app.di.ServiceAlpha;
import app.di.ShapeSettings;

import kotlinx.coroutines.CoroutineScope;

import org.koin.java.KoinJavaComponent;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The installed apps the home screen lists: every other app's activity that answers MAIN/LAUNCHER, with its
 * label and icon, sorted by label, less the apps the user hid; and the launch of one of them. An app's icon is the
 * custom icon picked for it, else the selected icon pack's, else its own. Each app is an AppShortcut item, built from
 * its row, that launches it and offers its options.
 */
public final class LauncherModel {
    /** One launchable activity. */
    public static final class AppItem {
        public final ComponentName component;
        public final String label;
        public final Drawable icon;
        public final AppShortcut app;

        public AppItem(ComponentName component, String label, Drawable icon, AppShortcut app) {
            this.component = component;
            this.label = label;
            this.icon = icon;
            this.app = app;
        }
    }

    private final Context context;
    private final IconPackManager iconPacks;
    private final CustomIconStore customIcons;

    public LauncherModel(Context context, IconPackManager iconPacks, CustomIconStore customIcons) {
        this.context = context;
        this.iconPacks = iconPacks;
        this.customIcons = customIcons;
    }

    /** The setting that holds the hidden apps' flattened component names. */
    public static final String KEY_HIDDEN_APPS = "dralalio.launcher.key.HIDDEN_APPS";

    public List<AppItem> loadApps() {
        return loadApps(false);
    }

    /** The launchable apps; withHidden keeps the hidden ones too (the hidden-apps editor lists them all). */
    public List<AppItem> loadApps(boolean withHidden) {
        Set<String> hidden = withHidden ? Collections.emptySet() : hiddenApps();
        PackageManager pm = context.getPackageManager();
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppItem> apps = new ArrayList<>();
        IconPack pack = iconPacks.loadCurrentIconPack();
        List<CustomIconStore.Choice> picks = customIcons.choices();
        long user = ((UserManager) context.getSystemService(Context.USER_SERVICE)).getSerialNumberForUser(Process.myUserHandle());
        CustomWidgetConfig.Builder items = new CustomWidgetConfig.Builder(context, KoinJavaComponent.get(ShapeSettings.class),
                KoinJavaComponent.get(CoroutineScope.class));
        for (ResolveInfo info : pm.queryIntentActivities(query, 0)) {
            // The launcher does not list itself: its own entry would only open this screen.
            if (info.activityInfo == null || context.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            if (hidden.contains(component.flattenToString())) {
                continue;
            }
            CharSequence label = info.loadLabel(pm);
            Drawable icon = info.loadIcon(pm);
            Drawable packIcon = pack == null ? null : pack.loadItemIcon(context,
                    new LauncherItem(user, component.getPackageName(), component.getClassName(), 0, 0), icon, 0);
            for (CustomIconStore.Choice choice : picks) {
                Drawable custom = choice.packageName.equals(component.getPackageName()) ? choice.icon.loadDrawable(iconPacks) : null;
                if (custom != null) {
                    packIcon = custom;
                }
            }
            String name = label == null ? component.getPackageName() : label.toString();
            // The app's row: its activity and user, with the label it shows.
            AppInfoEntry row = new AppInfoEntry(0, component.getPackageName(), component.getClassName(), user, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null);
            row.setLabel(name);
            apps.add(new AppItem(component, name, packIcon != null ? packIcon : icon, new AppShortcut(row, items)));
        }
        Collator collator = Collator.getInstance();
        Collections.sort(apps, (a, b) -> collator.compare(a.label, b.label));
        return apps;
    }

    /** The hidden apps' flattened component names. */
    public Set<String> hiddenApps() {
        return preferences().getStringSet(KEY_HIDDEN_APPS, Collections.emptySet());
    }

    /** Hides exactly these apps (flattened component names); the home list follows the setting. */
    public void setHiddenApps(Collection<? extends String> components) {
        preferences().edit().putStringSet(KEY_HIDDEN_APPS, new HashSet<>(components)).apply();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Launches the app tapped in the row view through its item (the home list's rows are not list items). */
    public void launch(AppItem item, View row) {
        item.app.onClick(KoinJavaComponent.get(ServiceAlpha.class), row, null, null);
    }

    /** Shows the options of the app (its info, its uninstall). */
    public void showOptions(AppItem item) {
        AppOptionsDialog.Companion.show(KoinJavaComponent.get(ServiceAlpha.class), item.app, false, 0, null);
    }
}
