/*
 * Runs SettingsActivity under Robolectric with native graphics on a fixed 360x640dp xhdpi screen.
 * It checks the root page's layout and navigation, the Pro row's offline and online paths, and
 * that a switch writes its key and stops being heard after destroy. Root can replace the app's
 * root component through a Koin factory under SettingsActivity.ROOT_KEY; it records every key its
 * shared-preferences listener receives. The helpers read the current page's header and row titles,
 * and clickRow forces a layout before clicking. Koin is global, so each test stops it afterwards.
 */
package app.di

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import de.Maxr1998.modernpreferences.PreferenceScreen
import de.Maxr1998.modernpreferences.preferences.SwitchPreference
import dralalio.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsActivityTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    // The file ModernAndroidPreferences writes to; the components must listen to the same one.
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    /** A root with one switch row and the licences sub-screen, as SettingsRootScreen nests its sections. */
    class Root(payload: SettingsComponent.Payload) : SettingsComponent(payload, "KEY_SCREEN_ROOT") {
        // The only child component; its row comes after the switch on the root page.
        val licenses = LicensesPreference(payload)
        // Filled by onSharedPreferenceChanged; the last test uses it to see when the listener is
        // no longer registered.
        val changedKeys = mutableListOf<String?>()
        override fun getTag(): String? = null
        // Lists only licenses; the switch row is added directly in createComponent, not as a child
        // component.
        override fun getChildren(): List<SettingsComponent> = listOf(licenses)
        override fun onSharedPreferenceChanged(prefs: android.content.SharedPreferences, key: String?) {
            changedKeys += key
        }
        // Builds a sub-screen named after this component's key, with the switch first and then the
        // licences row that the child adds to the same builder.
        override fun createComponent(host: SettingsActivity, params: PreferenceScreen.Builder): PreferenceScreen {
            val builder = PreferenceScreen.Builder(params, key)
            builder.title = "Settings"
            builder.addPreferenceItem(SwitchPreference("dralalio.launcher.key.HOME_SEARCH").apply { title = "Search" })
            licenses.createComponent(host, builder)
            // The built screen also goes into the parent builder, so it appears as a row there as
            // well as being returned.
            return builder.build().also { params.addPreferenceItem(it) }
        }
    }

    private lateinit var root: Root

    /** Binds the fake root in place of the app's SettingsRootScreen. */
    private fun bindRoot() {
        // createPromo throws, so any path that asks this payload for a promo fails the test.
        val payload = SettingsComponent.Payload(app, prefs, object : LlmClient {}, object : PurchaseUi { override fun createPromo(compact: Boolean, anchor: PromoAnchor) = throw UnsupportedOperationException() },
            RemoteConfigManager(), Session(prefs), null, Analytics())
        loadKoinModules(module {
            // A factory makes a new Root each time it is resolved and keeps the latest one in
            // root, so the test inspects the instance the activity got.
            factory<SettingsComponent>(named(SettingsActivity.ROOT_KEY)) { val r = Root(payload); root = r; r }
        })
    }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    private fun SettingsActivity.header() =
        currentPage.contentView.findViewById<TextView>(R.id.header_text_view)!!.text.toString()

    /** The page's first row starts below the header (224 px at xhdpi), whose text stands beside the logo. */
    private fun SettingsActivity.assertRowsBelowTheHeader() {
        val page = currentPage.contentView
        val toolbar = page.findViewById<View>(R.id.toolbar_background)!!
        // At xhdpi (2 px per dp) this is 112dp.
        assertEquals(224, toolbar.height)
        // The list's top padding equals the toolbar height, which puts its first row just under
        // the header.
        assertEquals(toolbar.height, currentPage.recyclerView.paddingTop)
        assertTrue(currentPage.recyclerView.getChildAt(0).top >= toolbar.bottom)
        val logo = page.findViewById<View>(R.id.niagara_logo)!!
        val header = page.findViewById<View>(R.id.header_text_view)!!
        assertTrue(header.left >= logo.right)
        // The vertical centres of the header text and the logo may differ by at most 1 px.
        assertEquals((logo.top + logo.bottom) / 2f, (header.top + header.bottom) / 2f, 1f)
    }

    private fun SettingsActivity.clickRow(position: Int) {
        val list = currentPage.recyclerView
        // Rows only get view holders after a measure and layout, which the looper alone doesn't
        // run here.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Runs the navigation the click posted.
        ShadowLooper.idleMainLooper()
    }

    /** The rows' titles, resolved from their resources where they have one. */
    private fun SettingsActivity.rowTitles() = (0 until currentPage.adapter.itemCount).map {
        // A positive titleRes means the title comes from a string resource; otherwise the plain
        // title is used.
        currentPage.adapter.currentScreen[it].let { p -> p.titleRes.takeIf { res -> res > 0 }?.let(app::getString) ?: p.title.toString() }
    }

    @Test
    fun theAppsRootScreenOpensItsSectionsAndBackReturns() {
        // The app's own graph builds SettingsRootScreen and its sections; without Pro the free
        // version's name stands under the title and the Pro offer row is shown.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val activity = controller.get()
        val title = app.getString(R.string.pref_title)
        // Without Pro, the header carries two lines: the title, then the free version's name.
        assertEquals(title + "\n" + app.getString(R.string.free_version_name), activity.header())
        val rows = activity.rowTitles()
        assertEquals(listOf(app.getString(R.string.pref_category_features), app.getString(R.string.pref_category_look),
            app.getString(R.string.upgrade_to_pro), app.getString(R.string.pref_category_help)), rows.take(4))
        // The advanced section is always the last row of the root page.
        assertEquals(app.getString(R.string.pref_advanced), rows.last())
        activity.assertRowsBelowTheHeader()
        saveShot("settings", activity.window.decorView)

        activity.clickRow(0)
        assertEquals(app.getString(R.string.pref_category_features), activity.header())
        activity.assertRowsBelowTheHeader()
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        // Going back shows the root's rows again, unchanged.
        assertEquals(rows, activity.rowTitles())
        // Back on the root closes the settings.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theProRowShowsThePlansOverTheSettingsOrOfflineTheNoNetworkSheetWhoseRetryShowsThem() {
        // The billing stand-in offers the three plans, owns nothing and records the purchase flows it opens.
        val yearly = Sku(PurchaseUiManager.PLANS.yearly, "P1Y", null, "o2", null, Sku.Period(90_000_000, "€90", "EUR"))
        val launched = mutableListOf<Sku>()
        val store = object : BillingSource {
            override fun addListener(listener: BillingSource.Listener) {}
            override suspend fun queryPurchases(): List<Purchase> = emptyList()
            override suspend fun acknowledge(productId: String): Purchase? = null
            override suspend fun acknowledgeWith(purchase: Purchase) = false
            override suspend fun queryProducts(productIds: List<String>) = listOf(yearly,
                Sku(PurchaseUiManager.PLANS.monthly, "P1M", null, "o1", null, Sku.Period(10_000_000, "€10", "EUR")),
                Sku(PurchaseUiManager.PLANS.lifetime, null, null, null, Sku.Pricing(200_000_000, "€200", "EUR"), null)).filter { it.productId in productIds }
            // Records each purchase flow; the result is the boolean from adding to the list.
            override fun launchPurchase(activity: Activity, sku: Sku) = launched.add(sku)
        }
        // Registered before the activity starts, so its purchase UI uses this billing source.
        loadKoinModules(module { single<BillingSource> { store } })
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Offline, the row (as the window laid it out) shows the no-network sheet.
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        // No active network info makes the device read as offline.
        shadowOf(network).setActiveNetworkInfo(null)
        // The Pro row is found by its title, so the test doesn't depend on its position.
        activity.currentPage.recyclerView.findViewHolderForAdapterPosition(activity.rowTitles().indexOf(app.getString(R.string.upgrade_to_pro)))!!
            .itemView.performClick()
        ShadowLooper.idleMainLooper()

        // The dialog now showing, taken from the app's DialogManager.
        val plans = GlobalContext.get().get<DialogManager>().current!!.window as TitledDialogWindow
        assertTrue(plans.host === activity && ShadowDialog.getLatestDialog().isShowing)
        assertEquals(app.getString(R.string.error_no_network), plans.view.findViewById<TextView>(R.id.status_message)!!.text.toString())
        // Back on a Wi-Fi with internet, its retry shows the plans.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Both are needed: a connected Wi-Fi network, and an INTERNET capability on that network.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        plans.view.findViewById<TextView>(R.id.button_retry)!!.performClick()
        ShadowLooper.idleMainLooper()
        val yearlyButton = plans.view.findViewById<TextView>(R.id.button_primary)!!
        // The yearly plan's button shows the price string from its Sku with a "/ year" suffix.
        assertTrue(yearlyButton.text.contains("€90 / year"))
        saveShot("settings-plans", activity.window.decorView, dialogOver = true)
        yearlyButton.performClick()
        // Exactly one purchase flow was opened, for the yearly plan.
        assertEquals(listOf(yearly), launched)
        // The stand-in answers unpaid: the settings stay on the free version.
        assertFalse(GlobalContext.get().get<PurchaseCache>().isPro())
    }

    @Test
    fun switchWritesItsKeyAndDestroyReleasesTheTree() {
        bindRoot()
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val activity = controller.get()
        // Row 0 on the root page is the switch, and the click turns it on.
        activity.clickRow(0)
        assertTrue(prefs.getBoolean("dralalio.launcher.key.HOME_SEARCH", false))
        // The listener heard exactly one change, for the switch's key.
        assertEquals(listOf<String?>("dralalio.launcher.key.HOME_SEARCH"), root.changedKeys)

        controller.destroy()
        prefs.edit().putBoolean("dralalio.launcher.key.HOME_SEARCH", false).commit()
        // After destroy, a further write to the same file no longer reaches Root's listener.
        assertEquals(1, root.changedKeys.size)
    }
}
