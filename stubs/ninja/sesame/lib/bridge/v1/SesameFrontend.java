// Stand-in for the Sesame bridge library's front end (ninja.sesame.lib.bridge.v1.SesameFrontend),
// which no registry serves. The real one asks the Sesame app; this one searches the shortcuts it
// holds (set through setShortcuts) and opens a shortcut's app component.
package ninja.sesame.lib.bridge.v1;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class SesameFrontend {
    private static volatile List<SesameShortcut> shortcuts = Collections.emptyList();

    private SesameFrontend() {}

    /** Replaces the shortcuts the stand-in holds (what the Sesame app would have indexed). */
    public static void setShortcuts(List<SesameShortcut> list) {
        shortcuts = new ArrayList<>(list);
    }

    /**
     * The held shortcuts for query: "quickSearch" ones (search the query elsewhere) only when
     * withQuickSearch, "suggestion" ones whatever the query, the others when their label contains
     * the query (ignoring case).
     */
    public static SearchResults search(String query, boolean withQuickSearch) {
        String q = query.toLowerCase(Locale.ROOT);
        List<SesameShortcut> results = new ArrayList<>();
        List<SesameShortcut> quick = new ArrayList<>();
        List<SesameShortcut> suggestions = new ArrayList<>();
        for (SesameShortcut s : shortcuts) {
            if ("quickSearch".equals(s.type)) {
                if (withQuickSearch) quick.add(s);
            } else if ("suggestion".equals(s.type)) {
                suggestions.add(s);
            } else if (s.plainLabel != null && s.plainLabel.toLowerCase(Locale.ROOT).contains(q)) {
                results.add(s);
            }
        }
        return new SearchResults(results, quick, suggestions);
    }

    /** Starts the shortcut's component (or its package's launch activity); false when none starts. */
    public static boolean openShortcut(Context context, SesameShortcut shortcut) {
        Intent intent = null;
        ComponentName component = shortcut.componentName != null ? ComponentName.unflattenFromString(shortcut.componentName) : null;
        if (component != null) {
            intent = new Intent(Intent.ACTION_MAIN).setComponent(component);
        } else if (shortcut.packageName != null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(shortcut.packageName);
        }
        if (intent == null) return false;
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
