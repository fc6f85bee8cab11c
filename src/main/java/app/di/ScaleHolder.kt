package app.di

/** Holds the display scale for the widget view models (WidgetViewModelDefinition). */
class ScaleHolder(val scale: DisplayScale)
