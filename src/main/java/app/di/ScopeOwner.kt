package app.di

import kotlinx.coroutines.CoroutineScope

/**
 * Owns a form: the coroutine scope its fields are checked in (InputValidationAction) and what
 * is done with a checked field (ValidationCoroutine hands each one on).
 */
abstract class ScopeOwner(@JvmField val scope: CoroutineScope) {
    /** The field [fieldName] was checked: [error] is null when its [text] may be used. */
    abstract suspend fun onFieldChecked(fieldName: String, text: String, error: CharSequence?)
}
