package app.di

/**
 * Applies the icon pack through the given assistant.
 */
suspend fun offerSetupCoroutine(
    assistant: IconAssistant,
    host : ListScreenController,
    item: ListItem,
    packageName: String,
    resources: PackResources,
    sheet: SelectionSheet<IconAssistant.IconAssistantResult>
) {
    // Forwards every argument unchanged; the selection result is delivered through sheet rather
    // than returned here.
    assistant.applyIconPack(host, item, packageName, resources, sheet)
}
