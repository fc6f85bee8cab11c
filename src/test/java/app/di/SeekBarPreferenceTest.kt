/*
 * Binds a SeekBarPreference into a ModernAndroidPreferences adapter row and checks how the bar
 * position maps to the value, what the text shows and when the value reaches SharedPreferences.
 * bind builds the preference with a 70..130 range in steps of 10, then applies the test's
 * configure block. It then creates the screen, the adapter and a themed RecyclerView parent, and
 * creates and binds the view holder at position 0. Ranges that don't hold fail with
 * IllegalStateException somewhere during bind.
 */
package app.di

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.Maxr1998.modernpreferences.PreferenceScreen
import de.Maxr1998.modernpreferences.PreferencesAdapter
import de.Maxr1998.modernpreferences.views.ModernSeekBar
import dralalio.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeekBarPreferenceTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * The default preference file name that ModernAndroidPreferences uses, so values written here
     * are the ones the row reads.
     */
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
    private val key = "dralalio.launcher.key.ICON_SIZE_PERCENTAGE"

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    /** The icon-size slider as LookScreen builds it (70..130 in steps of 10, default 100). */
    private fun bind(configure: SeekBarPreference.() -> Unit = {}): Pair<SeekBarPreference, PreferencesAdapter.ViewHolder> {
        val pref = SeekBarPreference(key).apply {
            // Seven positions from 70 to 130. The bar runs 0..6, and a value maps to (value - 70)
            // / 10, so 110 is position 4.
            minValue = 70; maxValue = 130; step = 10; defaultValue = 100
            configure()
        }
        val screen = PreferenceScreen.Builder(app).apply { addPreferenceItem(pref) }.build()
        val adapter = PreferencesAdapter(screen)
        // Rows are inflated with the app theme, as in the settings activity.
        val themed = android.view.ContextThemeWrapper(app, R.style.Theme_Launcher)
        val parent = RecyclerView(themed).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(themed) }
        // Asks for the view type of item 0 so the seek bar's row layout is inflated.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        return pref to holder
    }

    @Test
    fun slidingShowsTheValueAndStoresItWhenReleased() {
        prefs.edit().putInt(key, 110).commit()
        val seen = mutableListOf<Number>()
        val (pref, holder) = bind {
            host = object : SeekBarPreference.Host {
                override fun onInteraction(view: RecyclerView.ViewHolder, value: Number) { seen += value }
            }
        }
        val bar = holder.itemView.findViewById<ModernSeekBar>(android.R.id.progress)!!
        val text = holder.itemView.findViewById<TextView>(R.id.progress_text)!!
        assertEquals(6, bar.max)
        assertEquals(4, bar.progress)
        assertEquals("110", text.text.toString())

        // Position 5 gives 70 + 5 * 10 = 120. The text follows at once, but the stored value stays
        // 110 while the bar is still being dragged.
        bar.progress = 5
        assertEquals("120", text.text.toString())
        assertEquals(110, prefs.getInt(key, 0))
        // Calls the bar's listener directly to simulate letting go. Only this step writes 120 to
        // the preferences and the preference's value.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(120, prefs.getInt(key, 0))
        assertEquals(120, pref.value)
        // The host is told once, on release, and not for each move.
        assertEquals(listOf<Number>(120), seen)
    }

    @Test
    fun unsetKeyStartsAtTheDefaultAndBadRangesFail() {
        prefs.edit().remove(key).commit()
        val (pref, _) = bind()
        // With the key removed, the value comes from defaultValue.
        assertEquals(100, pref.value)
        // A default of 140 lies above the maximum of 130.
        assertThrows(IllegalStateException::class.java) { bind { defaultValue = 140 } }
        // A minimum of 200 is above the maximum of 130.
        assertThrows(IllegalStateException::class.java) { bind { minValue = 200 } }
    }
}
