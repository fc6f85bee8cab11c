package app.di;

import java.util.Arrays;
import java.util.List;

import dralalio.launcher.R;

/**
 * The changelog: one entry per version that brought something to show, each with its title,
 * icon and message. Entries carry no large image or animation; the other options keep their
 * defaults.
 */
public final class ChangelogEntries {
    private ChangelogEntries() {
    }

    /** The entries in no particular order; the products the settings screen hands in are not read. */
    public static List<ChangelogEntry> create(Object products) {
        return Arrays.asList(
                entry(170, R.string.changelog_170_title, R.drawable.ic_dots_icon_pack, R.string.changelog_170_message),
                entry(178, R.string.changelog_178_title, R.drawable.ic_star, R.string.changelog_178_message),
                entry(160, R.string.changelog_160_title, R.drawable.ic_magic, R.string.changelog_160_message));
    }

    private static ChangelogEntry entry(int versionCode, int titleRes, int iconRes, int messageRes) {
        return new ChangelogEntry(versionCode, titleRes, iconRes, 0, messageRes, 0, false, null, false, false, null,
                8 | 64 | 256 | 512 | 1024);
    }
}
