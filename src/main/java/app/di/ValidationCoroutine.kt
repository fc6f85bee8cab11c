package app.di

import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Checks a form field's text on its owner's scope (InputValidationAction): an empty field gets the
 * error that names it, and the owner hears the outcome. The continuation parameter is unused.
 */
class ValidationCoroutine(
    private val owner: ScopeOwner,
    private val text: String,
    private val fieldName: String,
    private val form: TitledDialogWindow,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val error = if (text.isBlank()) form.context.getString(R.string.error_field_empty, fieldName) else null
        owner.onFieldChecked(fieldName, text, error)
    }
}
