package app.di

import dralalio.launcher.savesystem.Database

/**
 * The widget screen's view model (WidgetScreenDefinition), with the sixteen services it is built
 * from; no member of it is called.
 */
class WidgetScreenViewModel(
    val screens: ScreenState.Payload,
    val items: ItemSource,
    val resources: ResourceLoader,
    val labels: ItemHolder,
    val theme: ThemeStore,
    val scheduler: SesameShortcutOpener,
    val apps: AppRepository,
    val analytics: Analytics,
    val environment: AppEnvironment,
    val database: Database,
    val options: ScreenOptions,
    val network: NetworkApi,
    val policy: ScreenPolicy,
    val iconPacks: IconPackManager,
    val widgets: WidgetRegistry,
    val permissions: PermissionBridge,
)
