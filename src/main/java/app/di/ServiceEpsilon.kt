package app.di

import dralalio.launcher.widget.WidgetManager

/**
 * The widgets' service (WidgetFactory): the screens, the launcher host, the widget manager, the
 * widget settings and the app's config it works with.
 */
class ServiceEpsilon(
    val screens: ScreenState.Payload,
    val host: ServiceAlpha,
    val widgetManager: WidgetManager,
    val settings: WidgetSettings,
    val config: AppConfig,
)
