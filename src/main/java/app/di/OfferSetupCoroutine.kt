package app.di

/**
 * Applies the icon pack through the given assistant.
 */
suspend fun offerSetupCoroutine(
    assistant: IconAssistant,
    cn : LauncherModeProvider,
    iconPack: ListItem,
    iconPackId: String,
    cb: PackResources,
    state: SelectionSheet<IconAssistant.IconAssistantResult>
) {
    // Forwards every argument unchanged; the selection result is delivered through state rather
    // than returned here.
    assistant.applyIconPack(cn, iconPack, iconPackId, cb, state)
}
