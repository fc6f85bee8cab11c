package app.di

/** The widgets' settings, handed to the ScreenFactory (WidgetFactory). No member of it is called. */
class WidgetSettings
