package app.di;

import android.content.Context;

/**
 * What the yearly top-apps recap reads besides the apps: the context its header text comes from
 * and the remote links (the recap article under "recap_link").
 */
public final class TopAppsData {
    public final Context hostContext;
    public final RemoteConfig links;

    public TopAppsData(Context hostContext, RemoteConfig links) {
        this.hostContext = hostContext;
        this.links = links;
    }

    /** One app of the recap: how often it was opened and how long it was used, in milliseconds. */
    public static final class AppUsage {
        public final ListItem app;
        public final int openCount;
        public final long durationMillis;

        public AppUsage(ListItem app, int openCount, long durationMillis) {
            this.app = app;
            this.openCount = openCount;
            this.durationMillis = durationMillis;
        }
    }
}
