package app.di

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The look settings' icon shape sheet: the stored shape is checked, a tile's click stores its shape. */
@RunWith(RobolectricTestRunner::class)
class ShapeSelectionCallbackTest {
    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    @Test
    fun sheetChecksTheStoredShapeAndStoresTheClickedOne() {
        val app: Context = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("shape", Context.MODE_PRIVATE)
        val manager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialogManager::class.java)) { _, _, _ -> null } as DialogManager
        val sheet = SelectionSheet<Int>(app, DialogResult.DialogOptions(manager, DisplayScale(app)),
            ShapeSelectionCallback(ShapeResolver(ShapeSettings(app, prefs)), prefs))

        // Nothing stored yet: the squircle (3) is the shape in use.
        val items = sheet.buildResult().items.map { it as SheetItems.SelectableItem }
        assertEquals(listOf(1, 2, 3, 4), items.map { it.id })
        assertEquals(listOf(3), items.filter { it.checked }.map { it.id })

        // Closing without a click stores nothing; a click on the circle stores 2.
        sheet.dispatchSelection()
        assertEquals(false, prefs.contains("dralalio.launcher.key.ICON_SHAPE"))
        sheet.selectedIds = listOf(2)
        sheet.reloadPending = true
        sheet.dispatchSelection()
        assertEquals(2, prefs.getInt("dralalio.launcher.key.ICON_SHAPE", 0))
    }
}
