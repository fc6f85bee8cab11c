package app.di

import android.content.ComponentName
import android.content.pm.LauncherApps
import android.os.Process
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppListLoaderTest {
    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    @Test
    fun aReloadKeepsTheLabelTheUserSetAndOnlyTheFlagsItCarries() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        // A loader made when the low five bits of the clock are zero runs its periodic signature check, which marks an
        // unsigned test app (flags 0x815): this test's loader is one made at another time.
        val loader = generateSequence {
            AppListLoader(app, koin.get(), koin.get(), koin.get(), CategoryFlags(), koin.get(), PackageFilter(app), koin.get<CustomIconStore>(), 0L)
        }.first { it.creationTimeMillis and 31L != 0L }
        installLauncherApp(ComponentName("com.example.notes", "com.example.notes.Main"), "Notés")
        val info = app.getSystemService(LauncherApps::class.java)!!.getActivityList(null, Process.myUserHandle()).single()

        val fresh = loader.mergeWithExisting(info, null, false)
        assertEquals("Notés", fresh.label)
        assertEquals("notes", fresh.sortLabel)
        assertTrue(fresh.iconBytes.isNotEmpty())

        // 0x20 (the user's label) and 0x800 are carried over, 0x40 is not.
        val stored = AppInfoEntry(5, "com.example.notes", "com.example.notes.Main", fresh.userSerial, 0x20 or 0x800 or 0x40,
            0, 0, 0, 0, 0, 0, 0, 0, 0, null).apply { label = "Mine"; sortLabel = "mine" }
        val merged = loader.mergeWithExisting(info, stored, false)
        assertEquals("Mine", merged.label)
        assertEquals(fresh.flags or 0x820, merged.flags)

        stored.flags = 0
        assertEquals("Notés", loader.mergeWithExisting(info, stored, false).label)
    }
}
