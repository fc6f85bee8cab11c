package app.di

/** offerSetupCoroutine as the coroutine body ConnectionRouteHandler launches (its trailing continuation is null). */
class OfferSetupCoroutine(
    val assistant: IconAssistant,
    val host: ListScreenController,
    val item: ListItem,
    val packageName: String,
    val resources: PackResources,
    val sheet: SelectionSheet<IconAssistant.IconAssistantResult>,
    completion: kotlin.coroutines.Continuation<*>?
) : Task<Unit> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        offerSetupCoroutine(assistant, host, item, packageName, resources, sheet)
}
