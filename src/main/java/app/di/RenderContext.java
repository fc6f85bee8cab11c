package app.di;

/**
 * Builds the custom-icon search screen for an item (LauncherModeProvider.dispatchAction). The
 * Koin definition (RenderContextDefinition) holds its services: Payload, app environment, icon pack
 * manager and view model, row and search settings, scope and the custom-icon store, which
 * CustomIconSearchItem takes with the pack and the item.
 */
public interface RenderContext {
    ScreenState createCustomIconScreen(PackResources pack, CustomWidgetConfig item);
}
