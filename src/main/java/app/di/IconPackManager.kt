/*
 * Resolves, caches and hands out the launcher's icon-pack data and icon sizes, driven by shared
 * preferences. A small LRU cache parses pack resources on demand. loadIconPack turns the selected
 * AppFilter pack into lookup maps held behind soft references, and getIconProvider builds one
 * renderer sized by maxIconSize. Changes to size, shape or reshaping flow through
 * onSharedPreferenceChanged into updateIconSizes or updateAdaptiveShape, and both may end in
 * resetIconPack, which drops the caches and either notifies reloadListener or sets needsReload.
 * The adaptive shape path lives in companion-level atomics, so every instance in the process
 * shares it.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.Path
import android.util.LruCache
import android.view.View
import androidx.core.content.edit
import androidx.core.graphics.PathParser
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import java.lang.ref.SoftReference
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class IconPackManager(
    private val context: Context,
    val prefs: SharedPreferences,
    private val shapeSettings: ShapeSettings,
    private val themeSettings: ThemeSettings,
    private val analytics: Analytics,
    private val registry: PackChangeRegistry
) : SharedPreferences.OnSharedPreferenceChangeListener, PackChangeRegistry.Listener {

    companion object {
        /**
         * The raw path data and its parsed Path are written together in init and
         * updateAdaptiveShape. Readers get the parsed one through getShapePath.
         */
        private val adaptiveShapePath = AtomicReference<String>()
        private val shapePathRef = AtomicReference<Path>()

        fun getShapePath() = shapePathRef.get()
    }

    /**
     * In dp, including the tablet addend. It starts at 0, so the first updateDefaultIconSize
     * recomputes the pixel sizes unless the resolved size is also 0.
     */
    private var defaultIconSize = 0f
    /**
     * Pixel sizes derived by updateIconSizes and read by applyIconSize and maxIconSize.
     */
    private var iconSize = 0
    private var smallIconSize = 0
    private var largeIconSize = 0

    /**
     * Holds at most three parsed packs, since sizeOf counts each entry as 1. On a miss, create
     * builds the pack: the "~dots~" key gives the dots pack, and any other key parses that
     * package's resources. A null result is not stored, so the next lookup tries again.
     */
    private val iconPackCache = object : LruCache<String, IconPack>(3) {
        override fun sizeOf(key: String, value: IconPack) = 1
        override fun create(packageName: String) = when (packageName) {
            "~dots~" -> DotsIconPack(context)
            else -> getPackResources(packageName)?.let(IconPackLoader::parseAppFilter)
        }

        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: IconPack,
            newValue: IconPack?
        ) {
        }
    }

    private var iconProvider: IconRenderer? = null

    /**
     * Soft references let the collector drop these under memory pressure, after which loadIconPack
     * rebuilds them. clearCaches nulls both.
     */
    private var cachedPack: SoftReference<LoadedIconPack>? = null
    private var cachedPackInfo: SoftReference<CachedIconPack>? = null

    /**
     * Set when a reset happens with no reloadListener attached. It is cleared only by a later
     * reset that finds a listener.
     */
    var needsReload = false
        private set

    var reloadListener: ReloadListener? = null

    /**
     * When nothing is stored yet, this falls back to the same path that shape 3 produces.
     * updateDefaultIconSize may call resetIconPack. No reloadListener can be attached yet at that
     * point, so such a reset leaves needsReload true.
     */
    init {
        var shapePath = prefs.getString("dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH", null)
            ?: "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"
        adaptiveShapePath.set(shapePath)
        shapePathRef.set(PathParser.createPathFromPathData(shapePath))

        updateDefaultIconSize(context)
        prefs.registerOnSharedPreferenceChangeListener(this)
        registry.register(this)
    }

    /**
     * The tablet addend is always added to the base dimension. Sizes are recomputed only when the
     * sum differs from the current value, so repeated calls with an unchanged configuration do
     * nothing.
     */
    fun updateDefaultIconSize(context: Context) {
        var size = context.getDimenFloat(
            R.dimen.default_app_icon_size
        )
        val addend = context.getDimenFloat(
            R.dimen.default_app_icon_size_tablet_mode_addend
        )
        size += addend

        if (size != defaultIconSize) {
            defaultIconSize = size
            updateIconSizes()
        }
    }

    /**
     * Divides by the display density, passes that through roundToPixels, multiplies by the density
     * again and rounds once more to get the returned pixel count.
     */
    fun dpToPx(dp: Float): Int {
        val density = context.resources.displayMetrics.density
        return roundToPixels(roundToPixels(dp / density) * density)
    }

    val iconPackPackageOrEmpty: String
        get() = getIconPackPackage() ?: ""

    fun getIconPackPackage() = prefs.getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null)

    /** The selected pack's package, under the name the custom-icon model reads it. */
    @get:JvmName("currentIconPackPackage")
    val iconPackPackage: String? get() = getIconPackPackage()

    /** The id the custom icons picked under the selected pack are stored with: its package, "" for none. */
    fun getIconPackId(): String = iconPackPackageOrEmpty

    /** The selected pack, fully loaded, or null when none is selected. */
    suspend fun loadedIconPack(): LoadedIconPack? = loadIconPack()

    val packageManager: PackageManager get() = context.packageManager

    /**
     * Both cache lookups lock this manager, so two threads never run create through these methods
     * at the same time.
     */
    @Synchronized
    fun loadCurrentIconPack() = getIconPackFromCache(getIconPackPackage())

    @Synchronized
    fun getIconPackFromCache(packageName: String?): IconPack? {
        return if (packageName != null) iconPackCache[packageName] else null
    }

    /**
     * Returns the soft-cached result only while it still belongs to the currently selected
     * package. A changed selection rebuilds it.
     */
    suspend fun loadIconPack(): LoadedIconPack? {
        val cached = cachedPack?.get()
        val packageName = getIconPackPackage()
        if (cached != null && cached.info.packageName == packageName) {
            return cached
        }

        // The pack is parsed on the IO dispatcher. The dots pack and an unloadable package are not
        // AppFilter instances, so both return null here.
        val appFilter = withContext(Dispatchers.IO) {
            loadCurrentIconPack()
        } as? AppFilter ?: return null

        // Cached categories are read on the main dispatcher. On a miss they are parsed on the
        // caller's dispatcher and are not stored by this method.
        val categories = withContext(Dispatchers.Main) {
            getCachedIconPack(appFilter.packResources)
        } ?: IconPackLoader.loadCategories(appFilter.packResources)

        val drawableByPackage = LinkedHashMap<String, String>()
        val componentByDrawable = LinkedHashMap<String, ComponentName>()

        // Entries whose component name fails to resolve are skipped. Later entries overwrite
        // earlier ones. A package with several mapped components keeps the drawable of the last
        // one, and a drawable shared by several components maps back to the last component.
        for (entry in appFilter.componentMap) {
            val from = appFilter.getComponentName(entry.key) ?: continue
            val to = entry.value
            drawableByPackage[from.packageName] = to
            componentByDrawable[to] = from
        }
        return LoadedIconPack(appFilter, categories, drawableByPackage, componentByDrawable).apply {
            cachedPack = SoftReference(this)
        }
    }

    /** The parsed pack packageName ("~dots~" for the dots pack), or null when it is not installed. */
    fun getIconPack(packageName: String): IconPack? = getIconPackFromCache(packageName)

    /**
     * The categories of the pack's drawables: the cached ones when the pack is the selected pack and
     * still cached, else parsed from its drawable.xml (and cached when it is the selected pack).
     */
    suspend fun loadIconPack(resources: PackResources): CachedIconPack {
        getCachedIconPack(resources)?.let { return it }
        val loaded = IconPackLoader.loadCategories(resources)
        if (getIconPackPackage() == resources.packageName) {
            cachedPackInfo = SoftReference(loaded)
        }
        return loaded
    }

    /**
     * Only the selected pack's categories are ever cached, so any other package always misses.
     */
    fun getCachedIconPack(resources: PackResources): CachedIconPack? {
        return if (getIconPackPackage() == resources.packageName) {
            cachedPackInfo?.get()
        } else null
    }

    /**
     * A null override keeps the pack's own configuration. True or false replaces only the night
     * bits of uiMode and leaves the other uiMode bits as they were.
     */
    fun getPackResources(packageName: String): PackResources? {
        val dark: Boolean? = themeSettings.darkModeOverride()
        val iconPackContext: Context? = try {
            var packContext = context.createPackageContext(packageName, 0)
            if (dark != null) {
                val config = Configuration(packContext.resources.configuration)
                config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                        if (dark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
                packContext = packContext.createConfigurationContext(config)
            }
            packContext
        } catch (e: Exception) {
            logError(e)
            null
        }

        return if (iconPackContext != null) {
            PackResources(iconPackContext.resources, packageName)
        } else null
    }

    /**
     * Gives null for an unknown package, a missing applicationInfo or an empty label. The version
     * comes from longVersionCode on Android P and later, and from the int versionCode before that.
     * The last constructor argument is false only for the package compared in isStudioExport.
     */
    fun getIconPackInfo(packageName: String, packageManager: PackageManager): IconPackInfo? {
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val applicationInfo = packageInfo.applicationInfo ?: return null
            val label = applicationInfo.loadLabel(packageManager).takeIf { it.isNotEmpty() } ?: return null
            val version = if (Sdk.ATLEAST_P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            val isStudioExport = packageName == "ginlemon.iconpackstudio.exported"
            IconPackInfo(packageName, label.toString(), version, !isStudioExport)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * A null pack writes null for package and label, which SharedPreferences treats as removing
     * those keys, and stores version 0. With notify, the full reset also drops the renderer and
     * informs reloadListener. Without it, only the caches are emptied and the current renderer
     * stays.
     */
    fun setIconPack(pack: IconPackInfo?, notify: Boolean = true) {
        prefs.edit {
            putString("dralalio.launcher.key.ICON_PACK_PACKAGE", pack?.packageName)
            putString("dralalio.launcher.key.ICON_PACK_LABEL", pack?.label)
            putLong("dralalio.launcher.key.ICON_PACK_VERSION", pack?.version ?: 0L)
        }
        analytics.track("icon_pack_changed")

        if (notify) {
            resetIconPack()
        } else {
            clearCaches()
        }
    }

    /**
     * Forces the next lookups to reparse the pack. The renderer is left in place.
     */
    fun clearCaches() {
        cachedPack = null
        cachedPackInfo = null
        iconPackCache.evictAll()
    }

    /**
     * Also drops the renderer, so the next getIconProvider builds a new one against the new state.
     */
    fun resetIconPack() {
        iconProvider = null
        clearCaches()

        val listener = reloadListener
        if (listener != null) {
            listener.onPackReset()
            needsReload = false
        } else {
            needsReload = true
        }
    }

    /**
     * Built lazily once after each reset, using maxIconSize as its size. Throws
     * IllegalArgumentException when that size is 0.
     */
    @Synchronized
    fun getIconProvider(): IconRenderer {
        var provider = iconProvider
        if (provider == null) {
            val size = maxIconSize
            require(size != 0)
            provider = IconProvider(context, shapeSettings, this, size)
            iconProvider = provider
        }
        return provider
    }

    /**
     * base stays in dp. For example, a default of 48 with a setting of 125 gives 60. The small
     * size is the larger of about 51.4 (60×6/7) and the popup minimum, the large size is 70, and
     * each is passed through dpToPx.
     */
    fun updateIconSizes() {
        val base = defaultIconSize * ((prefs
            .getInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 100) / 100f))
        val minIconSize = context.getDimenFloat(R.dimen.popup_item_min_icon_size)

        iconSize = dpToPx(base)
        smallIconSize = dpToPx((base * (6f / 7f)).coerceAtLeast(minIconSize))
        largeIconSize = dpToPx((base * (7f / 6f)).coerceAtLeast(minIconSize))

        // Store the largest icon size ever reached.  If it ever changes, we need to flush the
        // icon cache.
        val size = maxOf(iconSize, context.getDimenPixels(R.dimen.medium_icon_size))
        val oldSize = prefs.getInt("dralalio.launcher.key.MAX_ICON_SIZE", 0)

        val currentTime = System.currentTimeMillis()
        // A larger size is stored and triggers a reset at once. A smaller one replaces the stored
        // maximum only after more than a week since the stored timestamp. An equal size refreshes
        // that timestamp at most once a day, which keeps pushing a shrink further out.
        if (size > oldSize) {
            prefs.edit {
                putLong("dralalio.launcher.key.LAST_MAX_ICON_SIZE_REACHED_TIME", currentTime)
                putInt("dralalio.launcher.key.MAX_ICON_SIZE", size)
            }
            resetIconPack()
        } else if (size < oldSize) {
            val lastTime = prefs.getLong("dralalio.launcher.key.LAST_MAX_ICON_SIZE_REACHED_TIME", 0)
            val timePassed = currentTime - lastTime
            // Cooldown time is 7 days
            if (timePassed > DateUtils.WEEK_IN_MILLIS) {
                prefs.edit {
                    putLong("dralalio.launcher.key.LAST_MAX_ICON_SIZE_REACHED_TIME", currentTime)
                    putInt("dralalio.launcher.key.MAX_ICON_SIZE", size)
                }
                resetIconPack()
            }
        } else if (size == oldSize) {
            val lastTime = prefs.getLong("dralalio.launcher.key.LAST_MAX_ICON_SIZE_REACHED_TIME", 0)
            if (currentTime - lastTime > DateUtils.DAY_IN_MILLIS) {
                prefs.edit { putLong("dralalio.launcher.key.LAST_MAX_ICON_SIZE_REACHED_TIME", currentTime) }
            }
        }
    }

    /** The size app icons are drawn at: the default icon size times the icon-size setting. */
    val appIconSize: Int get() = iconSize

    /**
     * Prefers the stored maximum. Only when none is stored does it fall back to the current icon
     * size, raised to at least the medium icon size.
     */
    val maxIconSize: Int
        @Synchronized
        get() {
            val size = iconSize
            val minSize = context.getDimenPixels(R.dimen.medium_icon_size)
            return prefs.getInt("dralalio.launcher.key.MAX_ICON_SIZE", if (size < minSize) minSize else size)
        }

    /**
     * Scans from XXXHIGH down and keeps the lowest density whose 48 dp icon still reaches the
     * size. For example, with size 144, XXHIGH gives 480×48/160 = 144 while XHIGH gives only 96,
     * so the result is XXHIGH. A size above every candidate keeps XXXHIGH.
     */
    val densityForIconSize: Int
        @Synchronized
        get() {
            val size = maxIconSize

            val densityCandidates = intArrayOf(
                DisplayMetrics.DENSITY_LOW,
                DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV,
                DisplayMetrics.DENSITY_HIGH,
                DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_XXHIGH,
                DisplayMetrics.DENSITY_XXXHIGH
            )

            var bestDensity = DisplayMetrics.DENSITY_XXXHIGH
            for (i in densityCandidates.indices.reversed()) {
                val dpi = densityCandidates[i]
                if (dpi * 48f / DisplayMetrics.DENSITY_DEFAULT >= size) {
                    bestDensity = dpi
                }
            }
            return bestDensity
        }

    /**
     * Shape 3 is the default, matching the fallback path in init.
     */
    val iconShape: Int
        get() = prefs.getInt("dralalio.launcher.key.ICON_SHAPE", 3)

    fun updateAdaptiveShape(force: Boolean) {
        val oldPath = adaptiveShapePath.get()

        // Shape 1 uses the platform's config_icon_mask when the system defines it, and otherwise
        // the same path as shape 2. Any value outside 1 to 4 throws SwitchCaseException.
        val newPath = when (iconShape) {
            1 -> {
                val resID = Resources.getSystem().getIdentifier(
                    "config_icon_mask", "string", "android"
                )
                if (resID != Resources.ID_NULL) {
                    context.resources.getString(resID)
                } else {
                    "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0"
                }
            }

            2 -> "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0"
            3 -> "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"
            4 -> "M50,0L80,0 A20,20,0,0 1 100,20 L100,80 A20,20,0,0 1 80,100 L20,100 A20,20,0,0 1 0,80 L 0,20 A20,20,0,0 1 20,0z"
            else -> throw SwitchCaseException(iconShape)
        }
        // Without force, an unchanged path does nothing. Otherwise the path is persisted so init
        // restores it on the next start, both atomics are updated, and all caches are reset.
        if (oldPath == newPath && !force) return

        prefs.edit {
            putString("dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH", newPath)
        }

        adaptiveShapePath.set(newPath)
        shapePathRef.set(PathParser.createPathFromPathData(newPath))
        Timber.d("adaptive icon shape changed: $oldPath -> $newPath")
        resetIconPack()
    }

    /**
     * Changing the reshape flag leaves the path unchanged, so shape-related keys pass force to
     * make the reset happen anyway.
     */
    override fun onSharedPreferenceChanged(
        prefs: SharedPreferences,
        key: String?
    ) {
        when (key) {
            "dralalio.launcher.key.ICON_SIZE_PERCENTAGE" -> updateIconSizes()
            "dralalio.launcher.key.ICON_SHAPE",
            "dralalio.launcher.key.RESHAPE_NON_ADAPTIVE_ICONS" -> updateAdaptiveShape(true)
        }
    }

    @get:JvmName("shouldReshapeNonAdaptiveIcons")
    val shouldReshapeNonAdaptiveIcons: Boolean
        get() = prefs.getBoolean("dralalio.launcher.key.RESHAPE_NON_ADAPTIVE_ICONS", true)

    /**
     * Kind 0 throws NullPointerException, and kinds above 4 throw NoWhenBranchMatchedException.
     * Assigning the params back to the view makes it apply the new width and height.
     */
    fun applyIconSize(view: View, sizeKind: Int) {
        if (sizeKind == 0) throw NullPointerException()
        // Size kinds are numbered from 1; the first one leaves the view untouched.
        val px: Int = when (sizeKind) {
            1 -> return
            2 -> iconSize
            3 -> smallIconSize
            4 -> largeIconSize
            else -> throw NoWhenBranchMatchedException()
        }
        val layoutParams = view.layoutParams
        layoutParams.width = px
        layoutParams.height = px
        view.layoutParams = layoutParams
    }

    /**
     * Empties the caches and drops the renderer like resetIconPack, but neither calls
     * reloadListener nor touches needsReload.
     */
    override fun onIconPackChanged() {
        clearCaches()
        iconProvider = null
    }

    /**
     * Called by resetIconPack on each reset that happens while it is attached.
     */
    interface ReloadListener {
        fun onPackReset()
    }
}
