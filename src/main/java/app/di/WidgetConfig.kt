package app.di

/** A widget's config, handed to its view model (WidgetViewModelDefinition). No member of it is called. */
class WidgetConfig
