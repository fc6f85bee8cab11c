package app.di;

/**
 * Builds the custom-icon search screen for an item (LauncherModeProvider.dispatchAction). The
 * Koin definition (ServiceBundleFactory) holds its services: Payload, app environment, icon pack
 * manager and view model, icon cache, shortcut source, scope and dialog host, which
 * CustomIconSearchItem takes with the pack and the item.
 */
public interface RenderContext {
    ScreenState createCustomIconScreen(PackResources pack, CustomWidgetConfig item);
}
