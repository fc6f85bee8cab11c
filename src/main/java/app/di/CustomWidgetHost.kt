package app.di

/**
 * The home screen's widget area as the settings see it: the custom widget it shows and the
 * actions the home-widget sheet starts on it. HomeWidgetArea implements it.
 */
interface CustomWidgetHost {
    /** What the widget area shows now. */
    val state: State

    /** Opens the widget picker to add a custom widget, or to edit [current] when there is one. */
    fun editCustomWidget(current: ListItem?, fromSettings: Boolean)

    /** Starts moving the home widget on the home screen. */
    fun moveHomeWidget(fromSettings: Boolean)

    /** Opens the editor of the favourites shown under the home widget. */
    fun editFavorites()

    /** The widget area's state: the custom widget it shows, or null when it shows none. */
    class State(val customWidget: ListItem?)
}
