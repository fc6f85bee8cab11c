package app.di

/** Resizes the widget a popup was opened for; the popup's slider shows and changes its size. */
interface WidgetResizer {
    class Range(val min: Float, val max: Float)

    class State(val range: Range, val value: Float)

    fun currentState(): State

    fun resize(value: Float)
}
