package dralalio.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.di.AppEnvironment;
import app.di.KeyguardState;
import app.di.LogSink;
import app.di.PackSource;
import app.di.FeedRepository;
import app.di.TransactionRunner;
import app.di.ShapeSettings;
import app.di.DialogManager;
import app.di.ThemeSource;
import app.di.WidgetItem;
import kotlinx.coroutines.CoroutineScope;

/**
 * The launcher's AppWidgetHost: lists the installed widget providers for the picker, binds a
 * picked provider to a new widget id and makes the view that shows it on the home screen.
 * Built by WidgetManagerFactory; HomeActivity, the widget screens and the items hold it.
 */
public final class WidgetManager {
    /** The id the launcher's widget host is registered under with the system. */
    public static final int HOST_ID = 1024;

    private final Context context;
    private final ShapeSettings shapeSettings;
    private final KeyguardState keyguardState;
    private final FeedRepository serviceEta;
    private final AppEnvironment environment;
    private final DialogManager dialogs;
    private final CoroutineScope scope;
    private final TransactionRunner serviceOne;
    private final PackSource packSource;
    private final LogSink logSink;
    private final ThemeSource themeSource;

    private final AppWidgetManager appWidgetManager;
    public final AppWidgetHost host;

    public WidgetManager(Context context, ShapeSettings shapeSettings, KeyguardState keyguardState,
            FeedRepository serviceEta, AppEnvironment environment, DialogManager dialogs,
            CoroutineScope scope, TransactionRunner serviceOne, PackSource packSource, LogSink logSink,
            ThemeSource themeSource) {
        this.context = context;
        this.shapeSettings = shapeSettings;
        this.keyguardState = keyguardState;
        this.serviceEta = serviceEta;
        this.environment = environment;
        this.dialogs = dialogs;
        this.scope = scope;
        this.serviceOne = serviceOne;
        this.packSource = packSource;
        this.logSink = logSink;
        this.themeSource = themeSource;
        this.appWidgetManager = AppWidgetManager.getInstance(context);
        this.host = new AppWidgetHost(context, HOST_ID);
    }

    /** Widgets update only while the home screen listens (between its onStart and onStop). */
    public void startListening() {
        host.startListening();
    }

    public void stopListening() {
        host.stopListening();
    }

    /** The picker's rows: the providers of every profile of the user, sorted by label. */
    public List<WidgetItem> loadWidgetItems() {
        List<WidgetItem> items = new ArrayList<>();
        UserManager users = context.getSystemService(UserManager.class);
        List<UserHandle> profiles = users != null ? users.getUserProfiles() : Collections.emptyList();
        if (profiles.isEmpty()) {
            profiles = Collections.singletonList(Process.myUserHandle());
        }
        for (UserHandle profile : profiles) {
            // The user's own profile is what getInstalledProviders() lists.
            List<AppWidgetProviderInfo> providers = Process.myUserHandle().equals(profile)
                    ? appWidgetManager.getInstalledProviders()
                    : appWidgetManager.getInstalledProvidersForProfile(profile);
            for (AppWidgetProviderInfo info : providers) {
                items.add(new WidgetItem(context, info));
            }
        }
        Collator collator = Collator.getInstance();
        items.sort((a, b) -> collator.compare(String.valueOf(a.label), String.valueOf(b.label)));
        return items;
    }

    /**
     * Adds the picked widget: allocates a widget id and binds the provider to it, and returns the id.
     * When the user has not let the launcher bind widgets yet, the system is asked to, and binds the
     * id once the user allows it.
     */
    public int addWidget(AppWidgetProviderInfo info) {
        int appWidgetId = host.allocateAppWidgetId();
        UserHandle profile = info.getProfile();
        boolean bound = Process.myUserHandle().equals(profile)
                ? appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.provider, null)
                : appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, profile, info.provider, null);
        if (!bound) {
            context.startActivity(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, profile)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return appWidgetId;
    }

    /** The home-screen view of a bound widget, or null when its provider is gone. */
    public AppWidgetHostView createView(int appWidgetId) {
        AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
        if (info == null) {
            return null;
        }
        return host.createView(context, appWidgetId, info);
    }

    /** Removes a widget from the home screen and frees its id. */
    public void removeWidget(int appWidgetId) {
        host.deleteAppWidgetId(appWidgetId);
    }
}
