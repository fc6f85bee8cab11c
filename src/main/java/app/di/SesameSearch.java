package app.di;

import ninja.sesame.lib.bridge.v1.SearchResults;
import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

/**
 * The search list's access to Sesame through its bridge: asks it for the shortcuts of a query and
 * turns each answer into a list item (SesameShortcutItem), numbered in the order they are made.
 */
public final class SesameSearch {
    private final SesameShortcutOpener scheduler;
    private final ListItem.Environment environment;
    private final ShortcutIconFactory iconFactory;
    private int nextId;

    public SesameSearch(SesameShortcutOpener scheduler, ListItem.Environment environment, ShortcutIconFactory iconFactory) {
        this.scheduler = scheduler;
        this.environment = environment;
        this.iconFactory = iconFactory;
    }

    /**
     * Sesame's answer for query. With a search context (queries of two characters or more) the
     * quick-search rows (search the query in another app) are asked for too.
     */
    public SearchResults search(String query, SearchContext context) {
        return SesameFrontend.search(query, context != null);
    }

    /** The list item of shortcut, or null when it has no label to show. */
    public synchronized SesameShortcutItem toItem(SesameShortcut shortcut) {
        if (shortcut.plainLabel == null) {
            return null;
        }
        return new SesameShortcutItem(shortcut, nextId++, scheduler, environment, iconFactory);
    }
}
