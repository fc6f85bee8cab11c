package app.di

import android.graphics.drawable.Drawable
import android.util.LruCache
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomIconSearchItem(
        private val pack: PackResources,
        private val item: ListItem,
        payload: ScreenState.Payload,
        private val environment: ActivityHub,
        private val iconPackManager: IconPackManager,
        private val viewModel: IconPackViewModel,
        private val options: IconOptions,
        private val config: SearchConfig,
        private val scope: CoroutineScope,
        private val customIcons: CustomIconStore
) : SearchScreen(payload, SearchMode.CUSTOM_ICON), TextCallback {

    private val loadingItem by lazy { IconsLoadingItem() }

    private var searchText: String = ""

    private var iconPack: CachedIconPack = iconPackManager.getCachedIconPack(pack) ?:
            CachedIconPack(pack, emptyList())

    private var loading: Boolean = false

    /**
     * Holds up to 100 previews keyed by icon name, so two icons with the same name share one view.
     * An evicted entry is simply rebuilt by toItem on its next use.
     */
    private val previewCache = LruCache<String, IconItemView>(100)

    // loaded on first use
    private var headers: Collection<CategoryHeader>? = null
    /**
     * Written only in loadItems, and only for the header whose label equals query.
     */
    var noMatch = false
    var query: CharSequence? = null

    /**
     * Once an icon has been picked, back no longer clears the search text and goes straight to the
     * base back handling.
     */
    private var customIconPicked = false

    private val searchingState = environment.searchingState()

    private val iconFactory: IconRenderer = iconPackManager.getIconProvider()

    private val searchIcon = ResourceIcon(context, dralalio.launcher.R.drawable.ic_search_24dp)
    private val keyboardIcon = ResourceIcon(context, dralalio.launcher.R.drawable.ic_keyboard)

    // always start on search mode
    private var currentIcon: Drawable? = selectIcon()

    /**
     * The top spacer is the sum of topMargin and topOffset. refresh rebuilds it so that a changed
     * dimension takes effect.
     */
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

    /**
     * For example, an empty search text gives the search icon, and "star" gives the keyboard icon.
     */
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

        // Category headers are built once on the first browse and reused, so later refreshes skip
        // the IO call to pack.loadCategories().
        val loaded = headers ?: fetchHeaders().also { headers = it }

        // With three headers and query equal to the second label, the result is the placeholder,
        // header 1, header 2, that category's icons (or loadingItem), then header 3. With one
        // header or none, the first cached category is shown without headers.
        if (loaded.size > 1) {
            for (header in loaded) {
                val name = header.label

                items += header

                if (query == name) {
                    val category = iconPack.categories.firstOrNull { it.name == name }
                    // noMatch becomes true when the selected category has no cached pack yet, and
                    // loadingItem is shown in its place.
                    noMatch = category == null
                    if (category == null) {
                        items += loadingItem
                    } else {
                        for (icon in category.items) {
                            items += toItem(icon)
                        }
                    }
                }
            }
        } else {
            val category = iconPack.categories.firstOrNull()
            if (category != null) {
                for (icon in category.items) {
                    items += toItem(icon)
                }
            } else {
                // Shown until loadIfEmpty has filled the pack with categories.
                items += loadingItem
            }
        }

        return Results(items, resultId)
    }

    /**
     * Reusing a cached view keeps the same preview object across refreshes, both for browsing and
     * for search matches.
     */
    private fun toItem(icon: DrawableItem): IconItemView {
        val cachedPreview = previewCache.get(icon.name)
        return if (cachedPreview != null) {
            cachedPreview
        } else {
            IconItemView(context, icon, iconFactory, pack, ::setCustomIcon).also { preview ->
                previewCache.put(icon.name, preview)
            }
        }
    }

    private suspend fun searchIcons(): Results {
        val items = mutableListOf<Any>()

        IconSearchHelper.search(searchText, "")

        // config.maxResults caps how many matches come back. The search runs over the pack as
        // currently cached, so results can be partial while loading is true.
        val search = PackSearchResult(iconPack, searchText, null, config.maxResults)
        val result = withContext(Dispatchers.IO) {
            search.execute()
        }

        val iconMatches = result.items.map(::toItem)

        items += placeholderItem

        items.addAll(iconMatches)

        // While the pack is still loading, loadingItem is appended after any matches.
        if (loading) {
            items += loadingItem
        }

        return Results(items, resultId)
    }

    override fun onFabClick(button: FloatingActionButton) {
        environment.toolbarActions()
                .emit(ToolbarAction.SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT)
    }

    /**
     * Back first clears a non-empty search and consumes the event. Otherwise, if the base class
     * handles back, the item and its current selection go to the result handler.
     */
    override fun onBackPressed(): Boolean {
        if (!customIconPicked && searchText.isNotEmpty()) {
            searchText = ""

            // The icon is recomputed after the text is cleared, so it switches back to the search
            // icon.
            currentIcon = selectIcon()

            clearCaches(this)

            return true
        }
        return if (super.onBackPressed()) {
            resultHandler().onResult(item, selection().current())
            true
        } else {
            false
        }
    }

    override fun refresh() {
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
        // Each new text sets the toolbar icon and requests an update, which reruns fetchItems in
        // search or browse mode.
        searchText = s

        currentIcon = selectIcon()
        requestUpdate()
    }

    override fun loadIfEmpty() {
        super.loadIfEmpty()
        // The pack is fetched only when the cache has no categories. The constructor takes the
        // cached pack from the manager, or an empty one if there is none.
        if (iconPack.categories.isEmpty()) {
            loading = true

            // The pack is assigned and loading is cleared before requestUpdate, so the next fetch
            // sees the full pack and no longer appends loadingItem.
            itemScope().launch {
                iconPack = iconPackManager.loadIconPack(pack)
                loading = false
                requestUpdate()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomIconSearchItem) return false
        if (!super.equals(other)) return false

        // Equality uses only pack and item plus the base state, matching hashCode below.
        if (pack != other.pack) return false
        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Standard 31-multiplier combination over the same fields that equals compares.
        result = 31 * result + pack.hashCode()
        result = 31 * result + item.hashCode()
        return result
    }

    private suspend fun fetchHeaders(): Collection<CategoryHeader> {
        val titles = withContext(Dispatchers.IO) {
            pack.loadCategories()
        }
        // All headers share one CategoryCount sized to the category count, and each header gets its
        // own index.
        val categoryCount = CategoryCount(titles.size)
        return titles.mapIndexed { index, value -> CategoryHeader(this, value, categoryCount, index, options.headerViewType) }
    }

    fun setCustomIcon(customIcon: DrawableItem) {
        // Set before the launch, so a back press right after a pick skips the search-clearing
        // branch.
        customIconPicked = true
        scope.launch {
            // The source carries the pack's package name, the icon name passed twice, and an empty
            // final argument.
            viewModel.setCustomIcon(item, IconPackIconSource(pack.packageName, customIcon.name, customIcon.name, ""), false)
        }
    }

    companion object
}
