package app.di

import android.view.View
import kotlin.coroutines.Continuation

/**
 * Positive button of a dialog whose feature is locked: starts what the feature state offers. The
 * continuation slot of the compiled lambda is unused.
 */
class FeaturePreviewLambda(
    val featureState: FeatureStateProvider.FeatureState,
    continuation: Continuation<*>?
) : suspend (TitledDialogWindow, View) -> Unit {
    override suspend fun invoke(scope: TitledDialogWindow, view: View) {
        featureState.open(view)
    }
}
