package app.di

import android.content.Context
import android.content.DialogInterface.OnCancelListener
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The window that shows a TitledDialog: a bottom sheet with the built title, message, large
 * image, content view and buttons. It is also the scope the dialog's button and content blocks
 * run in; its coroutines end when the window is taken down.
 */
class TitledDialogWindow(
    host: DialogRequest,
    dialog: TitledDialog,
    options: DialogResult.DialogOptions,
    val content: TitledDialog.BuilderResult,
) : DialogResult<TitledDialog>(host, dialog, options), CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    /** The dialog this window shows, as the blocks run in it hand it on. */
    val dialogScope: DialogScope
        get() = dialog

    /** The host's themed context the window is built with. */
    val context: Context = host.environment

    /** Set once the close callback has had its answer, so it is told only once per window. */
    private var answered = false

    private val sheet = BottomSheetDialog(context)

    /** The sheet's content: title, message, image, the dialog's own content view and buttons. */
    val view: View = buildView()

    init {
        sheet.setContentView(view)
        // Swiping the sheet away or pressing back closes it without an answer.
        sheet.setOnCancelListener(OnCancelListener { close(DialogInterface.NEUTRAL) })
        if (content.fullyExpandOnOpen) {
            sheet.behavior.skipCollapsed = true
            sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun buildView(): View {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)

        val title = TextView(context)
        title.text = content.fullTitle
        title.textSize = 20f
        root.addView(title)

        val message = content.message
        if (message != null) {
            val messageView = TextView(context)
            messageView.text = message
            if (content.allowLinksInMessage) {
                messageView.movementMethod = LinkMovementMethod.getInstance()
            }
            root.addView(messageView)
        }

        val largeImage = content.largeImage
        if (largeImage != null) {
            val imageView = ImageView(context)
            imageView.setImageDrawable(largeImage)
            imageView.adjustViewBounds = true
            root.addView(imageView)
        }

        if (content.contentViewLayoutRes != 0) {
            val contentView = LayoutInflater.from(context).inflate(content.contentViewLayoutRes, root, false)
            root.addView(contentView)
            content.onContentViewInitialized?.invoke(this, contentView)
        }

        val positiveText = content.positiveButtonText
        if (positiveText != null) {
            val text = SpannableStringBuilder(positiveText)
            val secondary = content.positiveButtonSecondaryText
            if (secondary != null) {
                text.append('\n')
                text.append(secondary, RelativeSizeSpan(0.8f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            root.addView(button(text) { clicked ->
                content.onPositiveButtonPressed?.invoke(this, clicked)
                if (content.positiveButtonClearsPreviousDialog) {
                    dialog.previous = null
                } else if (content.positiveButtonClearsDialogGroupFromBackstack) {
                    dropGroupFromBackStack()
                }
                close(DialogInterface.POSITIVE)
            })
        }
        val negativeText = content.negativeButtonText
        if (negativeText != null) {
            root.addView(button(negativeText) { clicked ->
                content.onNegativeButtonPressed?.invoke(this, clicked)
                close(DialogInterface.NEGATIVE)
            })
        }
        return root
    }

    private fun button(text: CharSequence, onClick: suspend (View) -> Unit): Button {
        val button = Button(context)
        button.text = text
        button.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        button.setOnClickListener { clicked -> launch { onClick(clicked) } }
        return button
    }

    /** Skips the dialogs behind this one that share its group tag, so closing lands past them. */
    private fun dropGroupFromBackStack() {
        val tag = dialog.backStackGroupTag ?: return
        var previous = dialog.previous
        while (previous != null && previous.backStackGroupTag == tag) {
            previous = previous.previous
        }
        dialog.previous = previous
    }

    /**
     * Closes the dialog with the given answer: the close callback hears it, then the dialog
     * manager pops the dialog, which takes this window down. A window whose dialog is no longer
     * current takes itself down.
     */
    fun close(reason: DialogInterface) {
        if (!answered) {
            answered = true
            content.onDialogClosed?.invoke(this, reason)
        }
        if (!options.host.close(dialog, false, null)) {
            dismiss()
        }
    }

    override fun show() {
        dialog.shown = true
        sheet.show()
    }

    /** The manager took the dialog down without an answer: the close callback hears NEUTRAL. */
    override fun cancel() {
        if (answered) return
        answered = true
        content.onDialogClosed?.invoke(this, DialogInterface.NEUTRAL)
    }

    override fun dismiss() {
        if (dialog.window === this) {
            dialog.window = null
            dialog.shown = false
        }
        sheet.setOnCancelListener(null)
        sheet.dismiss()
        cancel()
        coroutineContext.cancel()
    }
}
