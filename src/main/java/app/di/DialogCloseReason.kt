package app.di

/**
 * How a dialog was closed, as handed to its close callback: the answer of DialogInterface
 * (POSITIVE or NEGATIVE for its buttons, NEUTRAL when it closed without an answer).
 */
typealias DialogCloseReason = DialogInterface
