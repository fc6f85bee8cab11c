package app.di

/** The Kotlin callers' name for the list screen mode (LockScreenMode in the Java files). */
typealias SearchMode = LockScreenMode
