package app.di

import android.graphics.drawable.Drawable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Base of the list screens that build their rows from a search (the custom-icon picker): the rows
 * come from [fetchItems] in the screen's scope, a newer request wins over an older one, and the
 * screen reports its pick to [resultHandler] when it closes. It opens over the current screen,
 * which back returns to.
 */
abstract class SearchScreen(payload: ScreenState.Payload, mode: SearchMode) :
    ScreenState(payload, mode, IntArray(0), true, null, 16) {

    /** The id of the newest request; a result built for an older id is dropped. */
    var resultId = 0
        private set

    private var handler: ResultHandler? = null

    private val picked = Selection()

    /** The icon the toolbar shows for the screen. */
    open fun getIcon(): Drawable? = null

    open fun isSelectable(): Boolean = true

    /** Builds the rows for the current state; runs in [itemScope]. */
    abstract suspend fun fetchItems(): Results

    abstract fun onFabClick(button: FloatingActionButton)

    /** The search field the toolbar shows for this screen. */
    open fun createConfig(): SearchResult? = null

    override fun getToolbarMenu(): SearchResult? = createConfig()

    fun itemScope(): CoroutineScope = scope

    fun selection(): Selection = picked

    fun resultHandler(): ResultHandler = handler ?: ResultHandler.DROP

    fun setResultHandler(handler: ResultHandler?) {
        this.handler = handler
    }

    /** Fetches the rows again and shows them once they are built, unless a newer request came. */
    fun requestUpdate() {
        val id = ++resultId
        itemScope().launch {
            val results = fetchItems()
            if (id == resultId && results.id == resultId) {
                items = results.items.filterIsInstance<ViewItem>()
                if (isCurrentScreen) {
                    screenManager.submitItems(items, false)
                }
            }
        }
    }

    open fun refresh() {
        requestUpdate()
    }

    /** Forgets the pick; the subclasses clear their own state. */
    open fun resetState() {
        picked.set(null)
    }

    /** Loads the rows the first time the screen shows. */
    open fun loadIfEmpty() {
        if (items.isEmpty()) {
            requestUpdate()
        }
    }

    open fun onShow() {
        loadIfEmpty()
    }

    override fun show() {
        super.show()
        onShow()
    }

    /** Closes the screen: back to the screen it was opened over, or home. */
    open fun onBackPressed(): Boolean {
        val closed = isVisibleInParent()
        if (closed) {
            resetState()
        }
        return closed
    }
}

/** Hears what a [SearchScreen] picked for the item it was opened for, when it closes. */
fun interface ResultHandler {
    fun onResult(item: ListItem, picked: Any?)

    companion object {
        /** For a screen nobody waits on: the pick is already stored where the screen put it. */
        @JvmField
        val DROP = ResultHandler { _, _ -> }
    }
}

/** The pick of a [SearchScreen]. */
class Selection {
    private var value: Any? = null

    fun set(value: Any?) {
        this.value = value
    }

    fun current(): Any? = value
}

/** The rows a [SearchScreen] built for its request [id]. */
class Results(@JvmField val items: List<Any>, @JvmField val id: Int)

/** Drops the screen's shown rows and builds them again. */
fun clearCaches(screen: SearchScreen) {
    screen.items = emptyList<ViewItem>()
    screen.requestUpdate()
}
