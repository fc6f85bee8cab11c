package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangelogTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /** An entry as the changelog list builds it: callback and optional flags left at their defaults. */
    private static ChangelogEntry entry(int versionCode, String articleUrl) {
        return new ChangelogEntry(versionCode, 1, 2, 0, 3, 4, false, articleUrl, false, false, null, 8 | 64 | 256 | 512 | 1024);
    }

    @Test
    public void entriesComeOutNewestFirst() {
        List<ChangelogEntry> entries = new ArrayList<>(Arrays.asList(entry(170, null), entry(178, "a"), entry(9, "b")));

        // The way the Advanced screen orders them before showing the sheet.
        List<ChangelogEntry> sorted = CollectionUtils.sorted(entries, new ChangelogComparator<>());

        assertEquals(178, sorted.get(0).versionCode);
        assertEquals(170, sorted.get(1).versionCode);
        assertEquals(9, sorted.get(2).versionCode);
    }

    @Test
    public void defaultedEntriesAreEqualAndTheArticleCounts() {
        // Every entry built with the default callback shares it, so equal fields mean equal entries.
        assertEquals(entry(178, "a"), entry(178, "a"));
        assertEquals(entry(178, "a").hashCode(), entry(178, "a").hashCode());
        assertEquals(entry(178, null).hashCode(), entry(178, null).hashCode());
        assertNotEquals(entry(178, "a"), entry(178, "b"));
        assertNotEquals(entry(178, "a").hashCode(), entry(178, null).hashCode());
    }
}
