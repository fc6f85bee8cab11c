package app.di

import dralalio.launcher.widget.WidgetManager

/**
 * The widget screen's binding of widgets (WidgetBindingFactory): the widget chooser, the screen
 * state, analytics, the notification access, the widget manager and the theme it binds with.
 */
class WidgetBindingImpl(
    val chooserFactory: WidgetChooser.Factory,
    val screenState: ActivityHub,
    val analytics: Analytics,
    val notificationAccess: NotificationAccess,
    val widgetManager: WidgetManager,
    val theme: ThemeService,
)
