package app.di

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.R

/**
 * Fills the text input content view of a dialog (dialog_content_text_input): the initial text,
 * hint, helper text, start icon and input type; secure input hides the characters. [onEnter]
 * hears every text change, [onInitialized] a click on the start icon and [onModified] a click on
 * the end icon.
 */
class ContentTextInputLambda(
    val onModified: TitledDialogWindow.(TextInputLayout, TextInputEditText) -> Unit,
    val hint: CharSequence,
    val drawable: android.graphics.drawable.Drawable?,
    val isSecure: Boolean,
    val onEnter: TitledDialogWindow.(CharSequence, TextInputLayout, TextInputEditText) -> Unit,
    val title: CharSequence,
    val errorMessage: CharSequence,
    val type: Int,
    val onInitialized: TitledDialogWindow.(TextInputLayout, TextInputEditText) -> Unit,
) : (TitledDialogWindow, View) -> Unit {

    override fun invoke(scope: TitledDialogWindow, view: View) {
        val layout = view.requireViewById<TextInputLayout>(R.id.edit_text_input_layout)
        val editText = view.requireViewById<TextInputEditText>(R.id.edit_text)
        layout.hint = hint
        layout.helperText = errorMessage
        if (drawable != null) {
            layout.startIconDrawable = drawable
            layout.setStartIconOnClickListener { scope.onInitialized(layout, editText) }
        }
        layout.setEndIconOnClickListener { scope.onModified(layout, editText) }
        editText.inputType = if (isSecure) type or InputType.TYPE_TEXT_VARIATION_PASSWORD else type
        if (isSecure) {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        editText.setText(title)
        editText.setSelection(editText.length())
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                scope.onEnter(s, layout, editText)
            }
        })
    }
}
