package app.di

/** The widgets' settings, handed to ServiceEpsilon (WidgetFactory). No member of it is called. */
class WidgetSettings
