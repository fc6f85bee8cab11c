package app.di

/** An action held until it is due; delayedAction runs it after its wait. */
fun interface PendingAction<T> {
    fun perform(): T
}
