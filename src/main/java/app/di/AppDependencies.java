/*
 * Bundles the application's shared collaborators into one immutable holder whose twelve public
 * final fields are set once by the constructor and then read directly.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppDependencies {
    public final Context context;
    public final AppScope scope;
    public final SharedPreferences preferences;
    public final ServiceRegistry registry;
    public final AppHelper helper;
    public final AnalyticsSource analyticsSource;
    public final PermissionBridge permissionBridge;
    public final TypefaceLoader typefaceLoader;
    public final NetworkApi networkApi;
    public final Repository repository;
    public final PackageFilter packageFilter;
    public final AccessPolicy accessPolicy;

    /**
     * Stores each argument as given, with no null checks, so a null argument leaves its field null
     * for the object's whole lifetime.
     */
    public AppDependencies(Context context,
                           AppScope scope,
                           SharedPreferences preferences,
                           ServiceRegistry registry,
                           AppHelper helper,
                           AnalyticsSource analyticsSource,
                           PermissionBridge permissionBridge,
                           TypefaceLoader typefaceLoader,
                           NetworkApi networkApi,
                           Repository repository,
                           PackageFilter packageFilter,
                           AccessPolicy accessPolicy) {
        // The fields are final, so this constructor is the only place they can be assigned; adding
        // a dependency means adding a parameter here and a matching assignment.
        this.context = context;
        this.scope = scope;
        this.preferences = preferences;
        this.registry = registry;
        this.helper = helper;
        this.analyticsSource = analyticsSource;
        this.permissionBridge = permissionBridge;
        this.typefaceLoader = typefaceLoader;
        this.networkApi = networkApi;
        this.repository = repository;
        this.packageFilter = packageFilter;
        this.accessPolicy = accessPolicy;
    }
}
