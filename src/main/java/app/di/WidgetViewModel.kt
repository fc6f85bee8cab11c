package app.di

import dralalio.launcher.widget.WidgetManager

/**
 * The view model of a widget on the widget screen (WidgetViewModelDefinition): its config, the
 * display scale, the screens, the theme and the widget manager; no member of it is called.
 */
class WidgetViewModel(
    val config: WidgetConfig,
    val scale: ScaleHolder,
    val screens: ScreenState.Payload,
    val theme: ThemeStore,
    val widgetManager: WidgetManager,
)
