package app.di;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the custom-icon search screen for an item (ListScreenController.dispatchAction). Koin
 * builds it (CustomIconScreenDefinition) with the services CustomIconSearchItem takes beside the
 * pack and the item: the Payload, the app environment, the icon pack manager and view model, the
 * category rows and search settings, the scope and the custom-icon store.
 */
public class CustomIconScreenFactory {
    public final ScreenState.Payload payload;
    public final ActivityHub activityHub;
    public final IconPackManager iconPackManager;
    public final IconPackViewModel iconPackViewModel;
    public final IconOptions options;
    public final SearchConfig config;
    public final CoroutineScope scope;
    public final CustomIconStore customIcons;

    public CustomIconScreenFactory(ScreenState.Payload payload, ActivityHub activityHub, IconPackManager iconPackManager, IconPackViewModel iconPackViewModel,
            IconOptions options, SearchConfig config, CoroutineScope scope, CustomIconStore customIcons) {
        this.payload = payload;
        this.activityHub = activityHub;
        this.iconPackManager = iconPackManager;
        this.iconPackViewModel = iconPackViewModel;
        this.options = options;
        this.config = config;
        this.scope = scope;
        this.customIcons = customIcons;
    }

    public ScreenState createCustomIconScreen(PackResources pack, ListItem item) {
        return new CustomIconSearchItem(pack, item, payload, activityHub, iconPackManager, iconPackViewModel, options, config, scope, customIcons);
    }
}
