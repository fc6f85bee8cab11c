package app.di;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the yearly usage statistics of YearlyTipManager are read and reported with: the app
 * context the system's usage stats come from, the app preferences that keep when the tip was last
 * shown, and the alert bus the new-year statistics alert is raised on.
 */
public final class TipDependencies {
    public final Context context;
    public final SharedPreferences prefs;
    public final AnalyticsSource analytics;

    public TipDependencies(Context context, SharedPreferences prefs, AnalyticsSource analytics) {
        this.context = context;
        this.prefs = prefs;
        this.analytics = analytics;
    }
}
