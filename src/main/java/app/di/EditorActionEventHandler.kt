package app.di

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * Runs onAction for the listed editor action ids (a hardware Enter arrives as IME_NULL, which is
 * KEYCODE_UNKNOWN). With keepKeyboard the action is consumed so the keyboard stays open;
 * otherwise the keyboard is hidden after the action.
 */
class EditorActionEventHandler(
    private val actionIds: IntArray,
    private val keepKeyboard: Boolean,
    private val onAction: () -> Unit
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId !in actionIds) {
            return false
        }
        // A hardware key reports both down and up: only the down (or no event) triggers.
        if (event != null && event.action != KeyEvent.ACTION_DOWN) {
            return true
        }
        onAction()
        if (!keepKeyboard) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        return true
    }
}
