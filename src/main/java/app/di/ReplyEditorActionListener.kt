/*
 * Sends the typed reply when the keyboard's send action fires.
 */
package app.di

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** The keyboard's send key sends the typed reply. */
class ReplyEditorActionListener(private val holder: QuickReplyViewHolder) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for other actions leaves them to the editor's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEND) return false
        holder.sendReply(view.text)
        return true
    }
}
