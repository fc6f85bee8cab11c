// Stand-in for the Sesame bridge library's search answer (ninja.sesame.lib.bridge.v1.SearchResults),
// which no registry serves. It holds the three lists of shortcuts that the launcher reads.
package ninja.sesame.lib.bridge.v1;

import java.util.List;

public class SearchResults {
    public final List<SesameShortcut> shortcutResults;
    public final List<SesameShortcut> quickSearchResults;
    public final List<SesameShortcut> suggestions;

    public SearchResults(List<SesameShortcut> shortcutResults, List<SesameShortcut> quickSearchResults, List<SesameShortcut> suggestions) {
        this.shortcutResults = shortcutResults;
        this.quickSearchResults = quickSearchResults;
        this.suggestions = suggestions;
    }
}
