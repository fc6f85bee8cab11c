package app.di

/**
 * The user's answer to an icon assistant dialog (IconAssistant's confirm, switch-pack and
 * replaced-icons dialogs), as the dialog host hands it back: POSITIVE or NEGATIVE for its buttons,
 * NEUTRAL when it closed without an answer.
 */
typealias ReplaceChoice = DialogInterface
