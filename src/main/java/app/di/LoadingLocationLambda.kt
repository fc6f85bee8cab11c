package app.di

import android.view.View
import kotlinx.coroutines.launch

/**
 * Content of a dialog that shows its loading view (dialog_content_loading_location) while
 * [action] runs on the shown dialog's scope.
 */
class LoadingLocationLambda(val action: suspend TitledDialogWindow.(View) -> Unit) : (TitledDialogWindow, View) -> Unit {
    override fun invoke(scope: TitledDialogWindow, view: View) {
        scope.launch { scope.action(view) }
    }
}
