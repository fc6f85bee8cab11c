/*
 * Shows a popup of an app's notifications over the home screen, with inline replies, using popup
 * views that the HomeActivity owns and shares between popups. The init block wires clicks,
 * observers, the optional resize slider and the swipe helper. It then lays the list out while
 * hidden and starts a collector for launcher drag events. updatePosition places the content near
 * the anchor and runs the circular reveal once. Reply text goes from the edit box through
 * sendReply into the action's PendingIntent, and hiding the reply saves unsent text as a draft.
 * dismiss detaches every listener and shrinks the content toward the anchor, then close resets the
 * shared views and releases them.
 */
package app.di

import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import app.BaseActivity
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogDismissView
import dralalio.launcher.ui.ElasticDragDismissFrameLayout
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.ui.MaxLinearLayout
import dralalio.launcher.widget.WidgetManager

import com.google.android.material.slider.Slider

import app.di.ToastUtils.showToast

import kotlinx.coroutines.launch

/**
 * Displays:
 * - a resize bar if the view model has a widget resizer.
 * - the list of the view model's adapter.
 * - a reply box while a reply is active.
 *
 * @see ReplyViewModel
 */
class QuickReplyViewHolder(activity: BaseActivity, model: ReplyViewModel, store: ReplyDraftStore, hub: NotificationAccess, options: DialogResult.DialogOptions, events: LauncherEvents, tracker: Analytics, center: NotificationCenter, manager: WidgetManager, swipeActions: SwipeActions)
    : DialogResult<ReplyViewModel>((activity as HomeActivity).dialogHost, model, options),
        ElasticDragDismissFrameLayout.DragListener, View.OnLayoutChangeListener, TextWatcher, NotificationCenter.Listener {

    /**
     * Constructor dependencies are kept as fields so the listeners, the reply methods and dismiss
     * can reach them after init.
     */
    private val draftStore = store
    private val notificationHub = hub
    private val launcherEvents = events
    private val analytics = tracker
    private val notificationCenter = center
    private val widgetManager = manager
    private val context: Context = activity

    /**
     * The activity must be a HomeActivity, which adds the reply popup views on first use; the cast
     * throws otherwise. The views are shared, so this holder marks them in use
     * below.
     */
    private val popupViews: ReplyPopupViews = (activity as HomeActivity).replyPopupViews!!
    /**
     * These views belong to the shared popup set, so any scale, alpha or listener left on them
     * carries over to the next holder unless close and dismiss reset it.
     */
    private val rootView: View = popupViews.root
    private val content: MaxLinearLayout = popupViews.content
    private val dismissFrame: ElasticDragDismissFrameLayout = popupViews.dragDismissLayout
    val recyclerView: RecyclerView = popupViews.recyclerView

    /**
     * Each lookup uses !!, so construction throws if the shared layout lacks one of these ids.
     */
    private val headerTextView: TextView = rootView.findViewById<TextView>(R.id.header_text_view)!!
    private val editView = rootView.findViewById<View>(R.id.edit_view)!!
    private val clearAllView = rootView.findViewById<View>(R.id.clear_all_view)!!
    private val dismissView = rootView.findViewById<DialogDismissView>(R.id.dismiss_view)!!
    private val replyGroup = rootView.findViewById<View>(R.id.reply_group)!!
    private val replySendButton = rootView.findViewById<AppCompatImageView>(R.id.reply_button_send)!!
    private val replyEditText: EditText = popupViews.replyEditText

    /**
     * Both observers are held as fields because dismiss must pass the same instances to
     * removeObserver that init registered with observeForever.
     */
    private val clearAllObserver = Observer<Boolean> {
        clearAllView.isVisible = it
    }

    private val replyObserver = Observer<ReplyAction?> {
        showReply(it)
    }

    private val itemTouchHelper: ItemTouchHelper
    private var resizeSlider: Slider? = null
    /**
     * When set, the next position change in updatePosition animates, and the animation's end
     * action clears the flag, so a single set animates a single move.
     */
    var animateReposition = false
    /**
     * Becomes true once the reveal is scheduled; after that, layout changes only move the content.
     */
    var revealStarted = false

    init {
        rootView.findViewById<View>(R.id.reply_box)
        popupViews.inUse = true
        applyDisplayScale(displayScale)
        dismissFrame.listeners.add(this)
        content.addOnLayoutChangeListener(this)
        notificationCenter.listeners.add(this)
        clearAllView.setOnClickListener {
            model.clearAll()
        }
        replySendButton.setOnClickListener {
            sendReply(replyEditText.text)
        }
        dismissView.setOnClickListener {
            dismiss()
        }
        // observeForever is bound to no lifecycle, so these observers stay active until dismiss
        // removes them; LiveData also delivers a value that is already set right away.
        model.activeReply.observeForever(replyObserver)
        model.clearAllVisible.observeForever(clearAllObserver)

        val widgetResizer = model.widgetResizer
        // After a first popup inflates the stub, the stub is gone and this finds the inflated
        // layout, so a later popup only toggles its visibility.
        var resize: ViewGroup? = rootView.findViewById(R.id.action_widget_resize_layout)

        if (resize != null) {
            resize.isVisible = widgetResizer != null
        } else if (widgetResizer != null) {
            resize = (rootView.findViewById<ViewStub>(R.id.action_widget_resize_stub))!!.inflate() as ViewGroup
        }
        if (resize != null && resize.isVisible) {
            val slider = resize.findViewById<Slider>(R.id.action_widget_resize_slider)!!
            resizeSlider = slider
            val okButton = resize.findViewById<View>(R.id.action_widget_resize_done_button)!!
            // The layout is visible here only when a resizer exists, so the !! holds.
            val state = widgetResizer!!.currentState()
            with(state.range) {
                // The bounds are set before the value so that the value is checked against this
                // resizer's range, not a range left by an earlier popup.
                slider.valueFrom = min
                slider.valueTo = max
            }
            slider.value = state.value

            slider.addOnChangeListener(ResizeChangeListener(this, widgetResizer))
            okButton.setOnClickListener {
                dismiss()
            }
        }

        // Makes the popup visible so that the list gets laid out.
        rootView.isVisible = true
        // INVISIBLE keeps the view in layout, unlike GONE, so the list is measured and content
        // gets the height that updatePosition needs, while nothing shows before the reveal.
        recyclerView.requestLayout()
        // Hides the layout.
        rootView.isInvisible = true

        recyclerView.adapter = model.adapter

        val appEntry = model.app
        headerTextView.text = appEntry.label
        headerTextView.setOnLongClickListener(HeaderLongClickListener(appEntry, this))

        // Each holder builds its own swipe helper over the model's adapter; close detaches it from
        // the shared list.
        val touchHelper = ItemTouchHelper(NotificationSwipeCallback(model.adapter, swipeActions))
        touchHelper.attachToRecyclerView(recyclerView)
        itemTouchHelper = touchHelper

        replyEditText.setOnEditorActionListener(ReplyEditorActionListener(this))

        // setOnScrollChangeListener exists only from API 23; the scroll state starts at the top of
        // the list.
        if (Platform.isAtLeastM) {
            val scrollState = ScrollState()
            scrollState.atTop = true
            recyclerView.setOnScrollChangeListener(ListScrollListener(scrollState, this))
        }

        // The collector casts every event to DisplayStatus and lets the list block touch
        // interception by its parents between DRAG_START and DRAG_END.
        scope.launch {
            launcherEvents.events().collect(ReplyTouchCollector(this@QuickReplyViewHolder))
        }
    }

    override fun show() {
        // Only flags the model; the popup appears through the reveal that updatePosition starts
        // once the root is attached.
        viewModel.shown = true
    }

    /** A popup has no answer to report; closing it keeps an unsent reply as a draft (dismiss). */
    override fun cancel() {}

    /**
     * Takes the popup off the screen and frees the shared views for the next popup, then pops its
     * dialog from the dialog manager, which dismisses this window if it has not been yet.
     */
    fun close() {
        rootView.isInvisible = true
        content.scaleX = 1f
        content.scaleY = 1f
        content.alpha = 1f
        popupViews.inUse = false
        // The list view is shared with the next popup, which attaches its own swipe helper.
        itemTouchHelper.attachToRecyclerView(null)
        // Runs after the views are reset and released, so the next popup finds them unscaled,
        // opaque and free.
        options.host.close(viewModel, false, null)
    }

    override fun onDismiss() {
        close()
    }

    override fun onDisplayScaleChanged(scale: DisplayScale) {
        updatePosition()
    }

    override fun onDragProgress(
            elasticOffset: Float,
            elasticOffsetPixels: Float,
            rawOffset: Float,
            rawOffsetPixels: Float
    ) {
    }

    /**
     * The cap is the screen height minus both insets, clamped to 80..500 dp. For example, height
     * 2000, top inset 100, bottom inset 150 and density 3 give 1750, which is clamped to 1500.
     */
    override fun applyDisplayScale(scale: DisplayScale) {
        content.setMaxHeight(
                (scale.height - (scale.insets.top + scale.bottomInset())).coerceIn(
                        (80 * scale.density).toInt(),
                        (500 * scale.density).toInt()
                )
        )
    }

    override fun onNotificationsChanged(key: AppKey, removed: Boolean) {
        // The two checks are independent, so a key for the current app can both refresh that app's
        // list and resubmit all items.
        if (key == viewModel.currentApp.key) {
            scope.launch {
                viewModel.refresh(recyclerView)
            }
        }
        if (viewModel.apps.any { it.key == key }) {
            viewModel.adapter.submitItems(recyclerView, viewModel.items())
        }
    }

    override fun onNotificationEvent(event: AppEvents.Event) {}

    override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        updatePosition()
    }

    /**
     * For example, anchor.y 1200, content height 600, top inset 100, topOffset 50, height 2000 and
     * bottom inset 150 give top max(900, 150) = 900 and min max(100, 1250) = 1250, so y is 900.
     * With anchor.y 1800, top is 1500, which exceeds 1250, so y is 1250 and the content ends at
     * 1850.
     */
    fun updatePosition() {
        val scale = displayScale
        val anchor = viewModel.anchor
        val contentHeight = content.height
        val marginTop = scale.insets.top
        val marginBottom = scale.height - scale.bottomInset()
        val top = Math.max(
                anchor.y - contentHeight / 2,
                Math.max(
                        marginTop,
                        Math.min(
                                scale.insets.top + scale.topOffset,
                                anchor.y
                        )
                )
        )
        // Despite its name, this is the largest top that still keeps the content's bottom above
        // the bottom inset, unless it would go under the top inset.
        val min = Math.max(
                marginTop,
                marginBottom - contentHeight
        )
        val y = (if (top > min) min else top).toFloat()

        // The reveal needs the root in a window to read its location; its centre is the anchor
        // relative to the root, and post starts it after the pending layout pass.
        if (!revealStarted &&
                rootView.isAttachedToWindow
        ) {
            revealStarted = true
            content.y = y
            val location = IntArray(2)
            rootView.getLocationInWindow(location)
            val animator = Animations.circularReveal(
                    rootView,
                    anchor.x - location[0],
                    anchor.y - location[1]
            )
            animator.duration = 300
            animator.addListener(DismissAnimatorListener(this))
            rootView.post { animator.start() }
        } else if (y != content.y) {
            if (!animateReposition) {
                content.y = y
            } else {
                content.animate()
                        .setInterpolator(Animations.moveInterpolator)
                        .y(y)
                        .withEndAction {
                            animateReposition = false
                        }
            }
        }
    }

    fun showReply(replyAction: ReplyAction?) {
        // Returns when the visibility already matches, so repeated nulls, or a switch from one
        // action to another while the box is shown, change nothing.
        if ((replyGroup.isVisible) == (replyAction != null)) {
            return
        }
        replyGroup.isVisible = replyAction != null
        if (replyAction == null) {
            Keyboard.inputMethodManager(context).hideSoftInputFromWindow(replyEditText.windowToken, 0)
            val draftText = replyEditText.textAsString()
            // Keeps the unsent text so that it can be restored next time.
            if (!draftText.isNullOrEmpty()) {
                draftStore.draft = ReplyDraftStore.Draft(viewModel.app.key, System.currentTimeMillis(), draftText)
            }
            // The watcher is still attached here, so clearing the text also disables the send
            // button.
            replyEditText.setText("")
            replyEditText.removeTextChangedListener(this)
        } else {
            val action = replyAction.action
            // The saved draft is restored only into the reply of the app it was saved for.
            val draft = draftStore.draft?.takeIf { it.key == viewModel.app.key }
            // The text is set before the watcher is attached, so the button state is set by hand
            // just below.
            val text: CharSequence = draft?.text ?: ""
            replyEditText.setText(text)
            replyEditText.hint = action.title
            setSendEnabled(text.isNotEmpty())
            if (viewModel.shouldFocusReply()) {
                replyEditText.isVisible = true
                replyEditText.requestFocus()

                Keyboard.inputMethodManager(context)
                        .showSoftInput(replyEditText, InputMethodManager.SHOW_IMPLICIT)
                // Puts the cursor after any restored draft text.
                replyEditText.setSelection(replyEditText.text!!.length)
            }
            replyEditText.addTextChangedListener(this)
        }
    }

    fun setSendEnabled(sendEnabled: Boolean) {
        // The send button is tinted with the primary or the secondary foreground colour to match
        // its enabled state.
        ImageViewCompat.setImageTintList(
                replySendButton,
                ColorStateList.valueOf(
                        replyEditText.context.getTintColor(
                                if (sendEnabled) R.attr.onBackgroundColor else R.attr.onBackgroundSecondaryColor
                        )
                )
        )
        replySendButton.isEnabled = sendEnabled
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        setSendEnabled(!s.isNullOrEmpty())
    }

    override fun afterTextChanged(s: Editable) {

    }

    fun sendReply(s: CharSequence?) {
        if (s.isNullOrEmpty()) return

        // The typed text is stored in a bundle under the remote input's result key, then attached
        // to a fill-in intent that the pending intent merges when sent. A cancelled intent shows a
        // toast, and the event is still logged.
        viewModel.activeReply.value?.also { replyMessage ->
            val intent = Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            bundle.putString(replyMessage.remoteInput.resultKey, s.toString())
            RemoteInput.addResultsToIntent(replyMessage.action.remoteInputs, intent, bundle)
            try {
                replyMessage.pendingIntent.send(context, 0, intent)
            } catch (e: PendingIntent.CanceledException) {
                showToast(context, R.string.error_unknown, context, 0)
            }
            analytics.logEvent("quick_reply_sent")
        }
        // The box and the draft are cleared even when no reply is active.
        replyEditText.setText("")
        draftStore.draft = null
    }

    override fun dismiss() {
        if (viewModel.activeReply.value != null) {
            // Hides the reply first so that the keyboard closes and unsent text is saved as a
            // draft before teardown.
            showReply(null)
        }
        val anchor = viewModel.anchor
        val location = IntArray(2)
        content.getLocationOnScreen(location)
        // The pivot is the anchor's offset from the content's on-screen origin, so the content
        // shrinks toward the anchor.
        content.pivotX = (anchor.x - location[0]).toFloat()
        content.pivotY = (anchor.y - location[1]).toFloat()

        content.animate()
                .scaleX(0.2f)
                .scaleY(0.2f)
                .alpha(0f)
                .setDuration(250)
                .setInterpolator(Animations.dismissInterpolator)
                .withEndAction {
                    close()
                }
                .start()

        // Listeners are removed at once rather than in close, so nothing reacts to input or data
        // while the 250 ms exit animation runs.
        editView.setOnClickListener(null)
        clearAllView.setOnClickListener(null)
        replySendButton.setOnClickListener(null)
        dismissView.setOnClickListener(null)
        headerTextView.setOnLongClickListener(null)
        content.removeOnLayoutChangeListener(this)
        dismissFrame.listeners.remove(this)
        replyEditText.setOnEditorActionListener(null)
        viewModel.clearAllVisible.removeObserver(clearAllObserver)
        viewModel.activeReply.removeObserver(replyObserver)
        notificationCenter.listeners.remove(this)
        if (Platform.isAtLeastM) {
            recyclerView.setOnScrollChangeListener(null)
        }
        resizeSlider?.clearOnChangeListeners()
        super.dismiss()
    }

    override fun onReplyRequested(replyAction: ReplyAction, text: CharSequence?): Boolean {
        // Returns true at once; the scroll and any text prefill happen later in the coroutine,
        // with the cursor placed after the given text.
        scope.launch {
            viewModel.scrollToReply(recyclerView, replyAction)
            if (text != null) {
                replyEditText.setText(text)
                replyEditText.setSelection(text.length)
            }
        }
        return true
    }
}
