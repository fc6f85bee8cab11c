package app.di

/** A screen's state holder that a retry button reloads (ViewActionLambda). */
fun interface ScreenViewModel {
    fun refresh()
}
