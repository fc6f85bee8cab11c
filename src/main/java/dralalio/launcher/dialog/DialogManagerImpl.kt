/*
 * Tracks one current dialog or selection sheet in an observable value and keeps earlier ones
 * reachable through each dialog's previous link. makeCurrent pushes a dialog and tears down the
 * one it replaces, while close pops back after checking identity, priority and dismissibility. The
 * open and await methods build a TitledDialog or SelectionSheet and pass it to makeCurrent. The
 * await forms suspend until the dialog reports a result, with a five-minute limit. applyPriority
 * builds content in launches that each join the previously stored job first.
 */
package dralalio.launcher.dialog

import android.content.Context
import androidx.lifecycle.Observer
import app.di.ViewDsl
import app.di.DialogManager
import app.di.DialogInterface
import app.di.DialogObserver
import app.di.DialogPriority
import app.di.DialogRequest
import app.di.DialogScope
import app.di.DialogResult
import app.di.DisplayScale
import app.di.DismissibleDialog
import app.di.MutableValueLiveData
import app.di.SelectionSheet
import app.di.TitledDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal class DialogManagerImpl(
    val context: Context,
    val scope: CoroutineScope,
    private val display: DisplayScale,
) : DialogManager {

    var job: Job? = null

    /**
     * Head of the dialog chain. It is null when nothing is shown, which isShowing and close rely
     * on, and observers from attach and addListener see every change.
     */
    private val currentDialog = MutableValueLiveData<DialogScope>()

    fun applyPriority(
        request: DialogRequest,
        dialog: DialogScope
    ) {
        // A request with NONE priority is ignored, and a dialog that already has a different
        // priority is left unchanged. A dialog whose priority is still null accepts any request.
        val current = dialog.priority
        val requestPriority = request.priority()
        if (requestPriority == DialogPriority.NONE)
            return
        if (current != null && current != requestPriority)
            return
        dialog.apply {
            priority = requestPriority
            dismissed = false
            val previousJob = job
            // Shows the dialog only after the previously started show has finished
            job = scope.launch {
                previousJob?.join()
                // If the dialog stopped being current while the content was built, the result is
                // cancelled instead of being delivered to the request.
                val result = buildContent(request)
                if (currentDialog.value != dialog)
                    result.cancel()
                else
                    request.complete(result)
            }
        }
    }

    /**
     * Returns false and changes nothing when there is no current dialog, when a given dialog is
     * not the current one, when forPriority differs from its priority, or when invokeDismiss is
     * set and the current dialog is a DismissibleDialog.
     */
    override fun close(dialog: DialogScope?, invokeDismiss: Boolean, forPriority: DialogPriority?): Boolean {
        val value = currentDialog.value ?: return false
        if (dialog != null && dialog != value) {
            return false
        }
        if (forPriority != null && forPriority != value.priority)
            return false
        if (invokeDismiss) {
            if (value is DismissibleDialog) {
                return false
            }
        }
        // The dismissed flag makes teardown run once, even if this path and makeCurrent both reach the
        // same dialog.
        if (!value.dismissed) {
            value.dismissed = true
            if (value.cancelable) value.cancel()
            value.dismiss()
        }
        // Checked again because cancel and dismiss ran in between. If the value is unchanged, the
        // result of takePrevious becomes current.
        if (currentDialog.value == value)
            currentDialog.value = currentDialog.value?.takePrevious()
        return true
    }

    override fun closeFor(request: DialogRequest, invokeDismiss: Boolean): Boolean {
        if (invokeDismiss) {
            // With the link cleared, the earlier dialog is no longer reachable from the current
            // one.
            currentDialog.value?.previous = null
        }
        // close always receives invokeDismiss as true here, so a current DismissibleDialog makes
        // this return false.
        return close(null, true, request.priority())
    }

    override fun closeCurrent(invokeDismiss: Boolean): Boolean {
        return close(null, invokeDismiss, null)
    }

    override fun makeCurrent(dialog: DialogScope, priority: DialogPriority?) {
        priority?.let { dialog.priority = priority }
        // The replaced dialog stays linked as previous but is torn down now, and its dismissed
        // flag stops a second teardown from close.
        currentDialog.value?.also { old ->
            dialog.previous = old
            if (!old.dismissed) {
                old.dismissed = true
                if (old.cancelable) old.cancel()
                old.dismiss()
            }
        }
        currentDialog.value = dialog
    }

    override suspend fun awaitDialog(
        dismiss: Boolean,
        forPriority: DialogPriority?,
        callback: (ViewDsl) -> Unit
    ): DialogInterface {
        val opts = DialogResult.DialogOptions(this, display)
        // 5 * 60000 ms is five minutes. On timeout the inner coroutine is cancelled, which runs
        // the close below, and NEUTRAL is returned.
        return withTimeoutOrNull(5 * 60000L) {
            suspendCancellableCoroutine<DialogInterface> { cancellable ->
                val dialog = TitledDialog(
                    context = context,
                    options = opts,
                    expandable = dismiss,
                    onBuild = {
                        callback(it)
                        it.setOnItemAction { result -> cancellable.resume(result) }
                    },
                )
                // The dialog is only built here; becoming current through makeCurrent is what displays
                // it.
                dialog.shown = false
                // On cancellation or timeout the dialog is taken down only if it is still the
                // current one; close returns false otherwise.
                cancellable.invokeOnCancellation {
                    close(dialog, false, null)
                }
                makeCurrent(dialog, forPriority)
            }
        } ?: return DialogInterface.NEUTRAL
    }

    override fun getCurrent(): DialogScope? = currentDialog.value

    override suspend fun <ItemId> awaitSheet(callback: (SelectionSheet<ItemId>.SheetBuilder) -> Unit): Collection<ItemId> {
        val opts = DialogResult.DialogOptions(this, display)
        return withTimeoutOrNull(5 * 60000L) {
            suspendCancellableCoroutine<Collection<ItemId>> { cancellable ->
                val dialog = SelectionSheet<ItemId>(
                    context,
                    opts,
                    {
                        callback(it)
                        // Resumes the await with the chosen ids. If the time limit passes first,
                        // the await returns an empty set instead.
                        it.setOnComplete { ids -> cancellable.resume(ids) }
                    },
                )
                dialog.shown = false
                cancellable.invokeOnCancellation {
                    close(dialog, false, null)
                }
                makeCurrent(dialog, null)
            }
        } ?: return emptySet()
    }

    override fun openDialog(
        dismiss: Boolean,
        forPriority: DialogPriority?,
        callback: (ViewDsl) -> Unit
    ): DialogScope {
        val opts = DialogResult.DialogOptions(this, display)
        val dialog = TitledDialog(context, opts, dismiss, callback)
        makeCurrent(dialog, forPriority)
        return dialog
    }

    override fun <ItemId> openSheet(callback: (SelectionSheet<ItemId>.SheetBuilder) -> Unit) {
        val opts = DialogResult.DialogOptions(this, display)
        // Unlike awaitSheet, nothing waits for a result and no priority is applied.
        makeCurrent(SelectionSheet(context, opts, callback), null)
    }

    override fun attach(request: DialogRequest) {
        // Registered with request as its lifecycle owner, so delivery follows that lifecycle.
        currentDialog.observe(request, DialogObserver(request, this))
    }

    override fun isShowing(): Boolean = getCurrent() != null

    override fun addListener(observer: Observer<DialogScope>) {
        // observeForever keeps the observer registered regardless of any lifecycle until it is
        // removed.
        currentDialog.observeForever(observer)
    }

    companion object
}
