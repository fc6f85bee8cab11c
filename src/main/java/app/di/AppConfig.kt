package app.di

/** The app's config, handed to ServiceEpsilon (WidgetFactory). No member of it is called. */
class AppConfig
