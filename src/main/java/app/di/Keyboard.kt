package app.di

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** The soft keyboard. */
object Keyboard {
    @JvmStatic
    fun inputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

/** The field's text as a String, or null when it has none. */
fun EditText.textAsString(): String? = text?.toString()
