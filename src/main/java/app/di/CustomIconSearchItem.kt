package app.di

import android.graphics.drawable.Drawable
import android.util.LruCache
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomIconSearchItem(
        private val host: PackResources,
        private val key: ListItem,
        payload: ScreenState.Payload,
        private val prefs: ServiceTheta,
        private val repository: IconPackManager,
        private val dispatchers: IconPackViewModel,
        private val options: IconOptions,
        private val config: SearchConfig,
        private val scope: CoroutineScope,
        private val iconPackSource: CustomIconStore
) : SearchScreen(payload, SearchMode.CUSTOM_ICON), TextCallback {

    private val customIconItem by lazy { CustomIconItem() }

    private var searchText: String = ""

    private var iconCache: CachedIconPack = repository.getCachedIconPack(host) ?:
            CachedIconPack(host, emptyList())

    private var loading: Boolean = false

    private val previewCache = LruCache<String, IconItemView>(100)

    // loaded on first use
    private var entries: Collection<IconEntry>? = null
    var noMatch = false
    var query: CharSequence? = null

    private var customIconPicked = false

    private val searchingState = prefs.searchingState()

    private val iconFactory: IconProvider2 = repository.getIconProvider()

    private val searchIcon = ResourceIcon(context, dralalio.launcher.R.drawable.ic_search_24dp)
    private val keyboardIcon = ResourceIcon(context, dralalio.launcher.R.drawable.ic_keyboard)

    // always start on search mode
    private var currentIcon: Drawable? = selectIcon()

    private var placeholderItem = FixedHeightModifier(dimensionsManager.topMargin + dimensionsManager.topOffset)

    override fun getIcon(): Drawable? {
        return currentIcon
    }

    override fun resetState() {
        super.resetState()
        searchingState.value = false
        searchText = ""
        currentIcon = selectIcon()
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun isExpandable(): Boolean {
        return false
    }

    private fun selectIcon(): Drawable {
        return if (searchText.isEmpty()) {
            searchIcon
        } else {
            keyboardIcon
        }
    }

    override suspend fun fetchItems(): Results {
        return if (searchText.isEmpty()) {
            loadItems()
        } else {
            searchIcons()
        }
    }

    private suspend fun loadItems(): Results {
        val items = mutableListOf<Any>()

        items += placeholderItem

        // Category entries are built once on the first browse and reused, so later refreshes skip
        // the IO call to host.loadCategories().
        val loaded = entries ?: fetchPacks().also { entries = it }

        // With more than one category, every category header is listed and only the one whose
        // label equals query is expanded. With one or none, the first cached pack is shown
        // directly with no headers.
        if (loaded.size > 1) {
            for (entry in loaded) {
                val name = entry.label

                items += entry

                if (query == name) {
                    val pack = iconCache.categories.firstOrNull { it.name == name }
                    // noMatch becomes true when the selected category has no cached pack yet, and
                    // customIconItem is shown in its place.
                    noMatch = pack == null
                    if (pack == null) {
                        items += customIconItem
                    } else {
                        for (icon in pack.items) {
                            items += toItem(icon)
                        }
                    }
                }
            }
        } else {
            val pack = iconCache.categories.firstOrNull()
            if (pack != null) {
                for (icon in pack.items) {
                    items += toItem(icon)
                }
            } else {
                items += customIconItem
            }
        }

        return Results(items, resultId)
    }

    private fun toItem(iconName: DrawableItem): IconItemView {
        // Previews are keyed by icon name, so the same IconItemView is reused across browse and
        // search results. The LRU keeps at most 100 of them.
        val cachedPreview = previewCache.get(iconName.name)
        return if (cachedPreview != null) {
            cachedPreview
        } else {
            IconItemView(context, iconName, iconFactory, host, ::setCustomIcon).also { preview ->
                previewCache.put(iconName.name, preview)
            }
        }
    }

    private suspend fun searchIcons(): Results {
        val items = mutableListOf<Any>()

        // The search below runs on Dispatchers.IO, and results are mapped back into cached
        // previews.
        IconSearchHelper.search(searchText, "")

        val search = PackSearchResult(iconCache, searchText, null, config.id)
        val result = withContext(Dispatchers.IO) {
            search.execute()
        }

        val iconMatches = result.items.map(::toItem)

        items += placeholderItem

        items.addAll(iconMatches)

        // While the pack is still loading, customIconItem is appended after any matches.
        if (loading) {
            items += customIconItem
        }

        return Results(items, resultId)
    }

    override fun onFabClick(button: FloatingActionButton) {
        prefs.toolbarActions()
                .emit(ToolbarAction.SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT)
    }

    override fun onBackPressed(): Boolean {
        // The first back press with search text clears the search and stays open. After an icon is
        // picked, back skips this step and falls through to the normal close.
        if (!customIconPicked && searchText.isNotEmpty()) {
            searchText = ""

            currentIcon = selectIcon()

            // Clearing the caches here makes the browse list load again instead of keeping stale
            // search results.
            clearCaches(this)

            return true
        }
        return if (super.onBackPressed()) {
            // The result is reported only when the base class accepts the back press.
            resultHandler().onResult(key, selection().current())
            true
        } else {
            false
        }
    }

    override fun refresh() {
        // The placeholder is rebuilt so that a changed height in shared preferences shows up on
        // refresh.
        placeholderItem = FixedHeightModifier(dimensionsManager.topMargin + dimensionsManager.topOffset)
        super.refresh()
    }

    override fun onShow() {
        super.onShow()

        searchingState.value = true
    }

    override fun createConfig(): SearchResult {
        return SearchResult(searchText, true)
    }

    override fun onTextSelected(s: String) {
        searchText = s

        currentIcon = selectIcon()
        requestUpdate()
    }

    override fun loadIfEmpty() {
        super.loadIfEmpty()
        // The pack is fetched only when the cache has no categories. The constructor takes the
        // cached pack from the repository, or an empty one if there is none.
        if (iconCache.categories.isEmpty()) {
            loading = true

            itemScope().launch {
                iconCache = repository.loadIconPack(host)
                loading = false
                requestUpdate()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomIconSearchItem) return false
        if (!super.equals(other)) return false

        // Equality uses only host and key plus the base state, matching hashCode below.
        if (host != other.host) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    private suspend fun fetchPacks(): Collection<IconEntry> {
        val ids = withContext(Dispatchers.IO) {
            host.loadCategories()
        }
        // All entries share one IndexedSizes sized to the category count, and each entry gets its
        // own index.
        val indexedSizes = IndexedSizes(ids.size)
        return ids.mapIndexed { index, value -> IconEntry(this, value, indexedSizes, index, options.id) }
    }

    fun setCustomIcon(customIcon: DrawableItem) {
        // This is set before the launch so a back press straight after picking skips the
        // clear-search branch.
        customIconPicked = true
        scope.launch {
            dispatchers.setCustomIcon(key, IconPackIconSource(host.packageName, customIcon.name, customIcon.name, ""), false)
        }
    }

    companion object
}
