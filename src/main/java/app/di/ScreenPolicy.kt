package app.di

/** Handed to the widget screen's view model (WidgetScreenDefinition). No member of it is called. */
class ScreenPolicy
