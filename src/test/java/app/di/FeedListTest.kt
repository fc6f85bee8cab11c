/*
 * Tests the favorites feed kept by GroupsRepository and how a LauncherShortcut starts its intents.
 * The feed from the Koin-provided repository is changed through add and remove. Each change is
 * checked three ways: the live list in custom order, a fresh GroupsRepository loading the same
 * kind 4 feed from storage, and the collections passed to a registered SelectionListener. Later
 * steps send an update and a removal through other entry points and check that the live feed
 * follows.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class FeedListTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * One profile for every shortcut: the current user, with shape settings over a throwaway
     * preference file.
     */
    private val profile = ListItem.Profile(Process.myUserHandle(), app,
        ShapeSettings(app, app.getSharedPreferences("t", Context.MODE_PRIVATE)), CoroutineScope(Job()))

    /**
     * Only id, label, position and uris vary; the label fills two string fields, one as p.<label>,
     * and uris holds intent URIs one per line.
     */
    private fun shortcut(id: Long, label: String, position: Int, uris: String = "") = LauncherShortcut(
        ShortcutRow(id, "p.$label", "A", 0L, "s$id", uris, label, null, 0, 1, position, null),
        profile, StylePresets(ColorStyle.DEFAULT))

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    @Test
    fun favoritesAreSortedStoredAndNotified() {
        val pager = KoinJavaComponent.get<GroupsRepository>(GroupsRepository::class.java)
        val heard = mutableListOf<Pair<Collection<ListItem>, Collection<ListItem>>>()
        pager.register(object : SelectionListener {
            override fun onItemsChanged(set: Set<ListItem>, set2: Set<ListItem>, set3: Set<ListItem>) {}
            override fun onItemsLoaded(group: SelectionState, defaults: List<ListItem>, bonus: List<ListItem>,
                                       stale: Collection<ListItem>, active: Collection<ListItem>, dependent: Boolean, service: Boolean) {
                // Each load callback here is for kind 4, the kind loadFeed was asked for.
                assertEquals(4, group.kind)
                heard += stale to active
            }
        })
        val a = shortcut(1, "a", 0)
        val b = shortcut(2, "b", 1)
        // Kind 4, position 0, no initial items, ordered by ListItem.custom.
        val favorites = pager.loadFeed(4, 0, emptyList(), ListItem.custom)
        favorites.add(b)
        favorites.add(a)
        favorites.add(a)
        // Shown in the custom order, stored in the order added; the repeated add changes nothing.
        assertEquals(listOf(a, b), favorites.toList())
        // a has position 0 and b position 1, so the live view puts a first, while the fresh
        // repository reading storage returns b then a.
        assertEquals(listOf(b, a), GroupsRepository().loadFeed(4, 0, listOf(a, b), null).items)
        // Two callbacks, one per distinct add; the third add of a produced none.
        assertEquals(listOf(listOf(b) to emptyList(), listOf(a) to emptyList<ListItem>()), heard)

        favorites.remove(b)
        assertEquals(listOf(a), favorites.toList())
        assertEquals(listOf(a), GroupsRepository().loadFeed(4, 0, listOf(a, b), null).items)
        // The removal is reported with nothing in the first collection and b in the second.
        assertEquals(emptyList<ListItem>() to listOf(b), heard.last())

        // An updated item (same id and type) takes the place of the one the feed holds.
        val renamed = shortcut(1, "a2", 0)
        // Same id 1 as a but a new label, passed in the second set.
        pager.onItemsChanged(emptySet(), setOf(renamed), emptySet())
        assertSame(renamed, favorites.toList().single())

        // A deleted shortcut leaves every feed.
        object : ItemHost(CoroutineScope(Job())) {}.apps.removeItem(a)
        assertEquals(emptyList<ListItem>(), favorites.toList())
        assertEquals(emptyList<ListItem>(), GroupsRepository().loadFeed(4, 0, listOf(a, b), null).items)
    }

    @Test
    fun shortcutStartsItsParsedIntents() {
        val item = shortcut(3, "c", 0, "intent:#Intent;Q.k=v;end\nintent:#Intent;action=android.intent.action.VIEW;end")
        // The unparsable first URI is dropped; the one left is started from outside an activity.
        assertEquals(1, item.intents.size)
        // onClick gets a fresh host, no view, a bare ViewItem and no options bundle.
        item.onClick(object : ItemHost(CoroutineScope(Job())) {}, null, object : ViewItem(0, 0L) {
            override fun bindView(viewHolder: ViewHolder) {}
        }, null as Bundle?)
        val started = Shadows.shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // Masks the flags so only FLAG_ACTIVITY_NEW_TASK is compared, whatever else is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
