/*
 * Wires a dialog's text field to AccountRepository.setupInput. invoke copies the repository into a
 * fresh instance, stores the TitledDialogWindow in input and runs state 0. State 0 finds the
 * TextInputLayout and its EditText in the window's view and passes them, with the window's
 * dialogScope, to setupInput, which may suspend. On resume, state 1 only rethrows a delivered
 * failure before returning Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di

import android.view.View
import android.widget.EditText
import dralalio.launcher.R
import com.google.android.material.textfield.TextInputLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlin.throwOnFailure

internal class EditTextInputLambda(val scope: AccountRepository, continuation: Continuation<in EditTextInputLambda>?):
    SuspendLambda(3, continuation as Continuation<Any?>?), Function3<TitledDialogWindow, View, Continuation<Unit>, Any?> {
    /**
     * Holds the window passed to invoke until state 0 reads it back with a cast.
     */
    var input: Any? = null
    var label = 0

    override fun invoke(p1: TitledDialogWindow, p2: View, p3: Continuation<Unit>): Any? = EditTextInputLambda(scope, (p3 as Continuation<EditTextInputLambda>)).also {
        it.input = p1
    }.invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val receiver = input as TitledDialogWindow
                // requireViewById throws if the id is missing, so a layout without these views
                // fails here.
                val layout: TextInputLayout = receiver.view.requireViewById(R.id.edit_text_input_layout)
                val editText: EditText = layout.requireViewById(R.id.edit_text)
                val repository = scope
                val dialogScope = receiver.dialogScope
                // Set before the call so that a resume after suspension lands in state 1 rather
                // than repeating the setup.
                label = 1
                if (AccountRepository.setupInput(repository, dialogScope, layout, editText, this) == coroutineSuspended) return coroutineSuspended
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

}
