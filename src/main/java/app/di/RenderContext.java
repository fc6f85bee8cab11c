package app.di;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the custom-icon search screen for an item (LauncherModeProvider.dispatchAction). Koin
 * builds it (ServiceBundleFactory, under the placeholder name ServiceKappa) with the services
 * CustomIconSearchItem takes beside the pack and the item: the Payload, the app environment, the
 * icon pack manager and view model, the category rows and search settings, the scope and the
 * custom-icon store.
 */
public class RenderContext {
    public final ScreenState.Payload payload;
    public final ServiceTheta prefs;
    public final IconPackManager repository;
    public final IconPackViewModel dispatchers;
    public final IconOptions options;
    public final SearchConfig config;
    public final CoroutineScope scope;
    public final CustomIconStore iconPackSource;

    public RenderContext(ScreenState.Payload payload, ServiceTheta prefs, IconPackManager repository, IconPackViewModel dispatchers,
            IconOptions options, SearchConfig config, CoroutineScope scope, CustomIconStore iconPackSource) {
        this.payload = payload;
        this.prefs = prefs;
        this.repository = repository;
        this.dispatchers = dispatchers;
        this.options = options;
        this.config = config;
        this.scope = scope;
        this.iconPackSource = iconPackSource;
    }

    public ScreenState createCustomIconScreen(PackResources pack, ListItem item) {
        return new CustomIconSearchItem(pack, item, payload, prefs, repository, dispatchers, options, config, scope, iconPackSource);
    }
}
