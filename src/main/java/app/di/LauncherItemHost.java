package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineScope;

/**
 * The launcher host as Koin binds it: Koin hands it to the list controller (ListScreenController)
 * where an ItemHost is asked for, and apps are uninstalled and launched through it.
 */
public abstract class LauncherItemHost extends ItemHost {
    protected LauncherItemHost(CoroutineScope scope) {
        super(scope);
    }

    /** What the boot loaded, handed on together once every load has finished (LauncherKoin). */
    public static final class State {
        public final Context context;
        public final SharedPreferences prefs;
        public final RemoteConfigManager settings;
        public final LauncherStateManager state;
        public final RemoteFlag flag;

        public State(Context context, SharedPreferences prefs, RemoteConfigManager settings, LauncherStateManager state, RemoteFlag flag) {
            this.context = context;
            this.prefs = prefs;
            this.settings = settings;
            this.state = state;
            this.flag = flag;
        }
    }

    /** Gives the launcher host to Koin: ServiceAccessorDefinition binds its value as the LauncherItemHost. */
    public static final class Accessor {
        public final LauncherItemHost value;

        public Accessor(LauncherItemHost value) {
            this.value = value;
        }
    }
}
