package app.di

/** Logs the throwable with its own message. */
fun logError(throwable: Throwable) {
    ErrorReporter.logError(throwable, null)
}

/** Reports the throwable with the given message, or its own when the message is null. */
fun reportException(throwable: Throwable, message: String?) {
    ErrorReporter.report(throwable, message)
}
