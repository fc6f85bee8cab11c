/*
 * Drives the home screen's search toolbar: it lays the toolbar out from DisplayScale, wires the
 * search field to the view model, focus state and current screen, and hides or shows the toolbar
 * while the result list scrolls. The controller is registered as the RecyclerView's scroll
 * listener. Each scroll and each focus change feeds updateScrollState. That method flips
 * isPastThreshold and then animates the toolbar. Typed text is forwarded to the current screen,
 * and the editor's search action can move focus into the list.
 */
package app.di

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity

class SearchToolbarController(
    val activity: HomeActivity,
    val recyclerView: RecyclerView,
    val commandMatcher: Lazy<CommandMatcher>,
    val dialogs: DialogManager,
    val viewModel: SearchViewModel,
    val displayScale: DisplayScale,
    val launcherMode: ListScreenController,
    val keyboardFocus: KeyboardFocusState,
    fontSource: FontSource
) : RecyclerView.OnScrollListener() {

    /**
     * Both views must exist in the activity's layout; otherwise construction throws.
     */
    val toolbarBox: View = activity.findViewById<View>(R.id.toolbar_box)!!
    val searchInput: SearchEditText = activity.findViewById<SearchEditText>(R.id.toolbar_text)!!

    /**
     * When null, scrolling alone never changes isPastThreshold; only keyboard visibility does.
     */
    var hideAfterPosition: Int? = null
    var animateToolbar = false

    /**
     * Scroll distance in pixels that must accumulate while the search field is focused before the
     * soft keyboard is hidden.
     */
    var scrollHideThreshold = CoroutineUtils.getDimension(activity, R.dimen.scroll_hide_keyboard_threshold)

    /**
     * Running sum of dy while the search field is focused, reset each time the threshold is
     * crossed.
     */
    var scrollDistance = 0
    var isPastThreshold = false

    fun applyToolbarLayout() {
        val params = toolbarBox.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = displayScale.topMargin
        params.height = displayScale.topOffset
        toolbarBox.layoutParams = params
    }

    /**
     * isPast is true when the keyboard is visible or the first visible row lies above
     * hideAfterPosition; for example, with hideAfterPosition 3 and row 1 first visible, isPast is
     * true.
     */
    fun updateScrollState() {
        val position = hideAfterPosition
        val isPast = keyboardFocus.isKeyboardVisible
                || (position != null
                && (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < position)
        // Animates only on a change, so repeated scroll callbacks with the same state start no new
        // animations.
        if (isPast != isPastThreshold) {
            isPastThreshold = isPast
            animateToolbarVisibility()
        }
    }

    fun animateToolbarVisibility() {
        activity.invalidateToolbar()
        // Slides the toolbar in from just above its own bottom edge only when animation is enabled
        // and isPastThreshold is false; in every other case a visible toolbar slides out.
        if (animateToolbar && !isPastThreshold) {
            toolbarBox.translationY = -toolbarBox.bottom.toFloat()
            toolbarBox.visibility = View.VISIBLE
            toolbarBox.animate()
                .translationY(0f)
                .setDuration(300)
                .setInterpolator(ActivityOptionsHelper.enterInterpolator)
                .start()
        } else if (toolbarBox.visibility == View.VISIBLE) {
            toolbarBox.animate()
                .translationY(-toolbarBox.bottom.toFloat())
                .setDuration(250)
                .setInterpolator(ActivityOptionsHelper.exitInterpolator)
                .withEndAction {
                    // GONE is set only after the slide-out finishes, so the exit animation stays
                    // visible.
                    toolbarBox.visibility = View.GONE
                }
                .start()
        }
    }

    /**
     * The observers are bound to the activity's lifecycle, so they stop when it is destroyed.
     */
    init {
        applyToolbarLayout()
        searchInput.typeface = fontSource.fonts.getTypeface(true, false)
        viewModel.searchResults.observe(activity, Observer { results ->
            searchInput.allowSuggestions = results.hasResults
        })
        keyboardFocus.focusLiveData.observe(activity, Observer { isFocused ->
            updateScrollState()
        })
        searchInput.setOnFocusChangeListener { _, hasFocus ->
            keyboardFocus.onSearchFocusChanged(hasFocus)
        }
        searchInput.setOnEditorActionListener(EditorActionEventHandler(
            intArrayOf(
                EditorInfo.IME_ACTION_SEARCH,
                KeyEvent.KEYCODE_UNKNOWN
            ), keepKeyboard = true, onAction = {
                val text = getTextString(searchInput)

                if (launcherMode.state == SearchMode.SEARCH
                    && (TextUtils.isEmpty(text) || text[0] != '/'
                            || !commandMatcher.value.matches(text.substring(1)))
                ) {
                    // Focuses row 1 when in SEARCH mode and the text is empty, lacks a leading
                    // '/', or names no known command, as with "/abc" when the matcher rejects
                    // "abc". The lazy commandMatcher is only created once text starts with '/'.
                    launcherMode.focusItem(activity.rootContent, 1)
                }
            }
        ))
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Skips text changes that arrive after the activity is destroyed.
                if (activity.isDestroyed) {
                    return
                }
                // The text is forwarded whether or not the last query had results; the screen
                // receives it only if it implements TextCallback.
                val text = editable.toString()
                // Any open dialog is closed before the new text reaches the screen.
                dialogs.closeCurrent(true)
                (launcherMode.currentScreen as? TextCallback)?.onTextSelected(text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // Refreshes the toolbar only when a hide position is set.
        if (hideAfterPosition != null) {
            updateScrollState()
        }

        if (searchInput.hasFocus()) {
            // With a threshold of 100, scrolls of 60 then 50 reach 110 and hide the keyboard,
            // while 60 down then 60 up cancel back to 0.
            scrollDistance += dy
            if (kotlin.math.abs(scrollDistance) > scrollHideThreshold) {
                scrollDistance = 0
                activity.getInputMethodManager().hideSoftInputFromWindow(searchInput.windowToken, 0)
            }
        }
    }

}
