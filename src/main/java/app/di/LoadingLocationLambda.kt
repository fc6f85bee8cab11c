package app.di

import android.view.View
import kotlinx.coroutines.launch

/**
 * Content of a dialog that shows its loading view (dialog_content_loading_location) while
 * [action] runs on the shown dialog's scope.
 */
class LoadingLocationLambda(val action: suspend CoroutineScope2.(View) -> Unit) : (CoroutineScope2, View) -> Unit {
    override fun invoke(scope: CoroutineScope2, view: View) {
        scope.launch { scope.action(view) }
    }
}
