/*
 * Checks how WidgetPreviewItem binds one row of the widget list. The title comes from the
 * provider's label, the description is hidden when absent, the preview frame's height is derived
 * from the provider's minimum size and kept between two dimension resources, and the preview
 * drawable is the provider's previewImage. provider builds a minimal AppWidgetProviderInfo in the
 * app's own package, and bind inflates the row, wraps it in a holder and binds a single item, so
 * each test reads the holder's views right after binding.
 */
package app.di

import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import dralalio.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetPreviewItemTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * The component and its ActivityInfo both sit in the app's own package and reuse its
     * applicationInfo; the label is a plain nonLocalizedLabel, not a string resource.
     */
    private fun provider(label: String, minW: Int, minH: Int) = AppWidgetProviderInfo().apply {
        provider = ComponentName(app.packageName, "test.$label")
        minWidth = minW
        minHeight = minH
        providerInfo = ActivityInfo().apply {
            packageName = app.packageName
            name = "test.$label"
            nonLocalizedLabel = label
            applicationInfo = app.applicationInfo
        }
    }

    private fun bind(info: AppWidgetProviderInfo): WidgetPreviewHolder {
        // Inflated against a throwaway FrameLayout with attachToRoot false, so the row gets
        // FrameLayout layout params without being added to it.
        val row = LayoutInflater.from(app).inflate(R.layout.item_widget_preview, FrameLayout(app), false)
        val holder = WidgetPreviewHolder(row)
        // bindView is called directly; the assertions read the holder as soon as it returns.
        val item = WidgetPreviewItem(WidgetItem(app, info), null, ItemType.DEFAULT, ViewStyle(1f))
        item.bindView(holder)
        return holder
    }

    @Test
    fun rowShowsTheProviderLabelAndAStaticPreviewSizedFromItsMinimumSize() {
        val holder = bind(provider("Weather", 200, 200))
        assertEquals("Weather", holder.titleView.text.toString())
        // No description: the view is hidden.
        assertEquals(View.GONE, holder.descriptionView.visibility)
        // Square widget: ratio 1, so 200 * 0.66 = 132 px (mdpi), inside the static bounds.
        assertEquals(132, holder.previewFrame.layoutParams.height)
    }

    @Test
    fun previewHeightStaysWithinTheStaticBounds() {
        // The bounds are read from the dimens resources, so the test follows any change to them.
        val max = app.resources.getDimensionPixelSize(R.dimen.widget_static_preview_max_height)
        val min = app.resources.getDimensionPixelSize(R.dimen.widget_static_preview_min_height)
        // Tall widget: 300 * 0.66 * 3 = 594 px, clamped to the maximum.
        assertEquals(max, bind(provider("Tall", 100, 300)).previewFrame.layoutParams.height)
        // Tiny widget: 20 * 0.66 = 13 px, raised to the minimum.
        assertEquals(min, bind(provider("Tiny", 20, 20)).previewFrame.layoutParams.height)
    }

    @Test
    fun rowLoadsThePreviewImageItsProviderShips() {
        // previewImage points at one of the app's own drawables, so the preview loads from the
        // app's resources.
        val info = provider("Weather", 200, 200).apply { previewImage = R.drawable.img_enable_setting }
        val preview = bind(info).previewImage.drawable!!
        // WidgetPreviewLoader drew the provider's picture (a 96 x 32 dp shape, mdpi), not its icon.
        assertEquals(96, preview.intrinsicWidth)
        // At mdpi one dp is one pixel, so the intrinsic size in pixels equals the shape's 96 x 32
        // dp.
        assertEquals(32, preview.intrinsicHeight)
    }
}
