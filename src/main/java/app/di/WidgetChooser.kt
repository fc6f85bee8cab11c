package app.di

/** The widget screen's chooser of a widget; its Factory is what WidgetBindingImpl is handed. */
class WidgetChooser {
    /** Makes the widget choosers of the widget screen. */
    class Factory
}
