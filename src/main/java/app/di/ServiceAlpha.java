package app.di;

import kotlinx.coroutines.CoroutineScope;

/**
 * The launcher host under the name the Koin definitions and the app items resolve it by: Koin
 * hands it to the list controller (LauncherModeProvider) where an AppContext2 is asked for, and
 * apps are uninstalled and launched through it.
 */
public abstract class ServiceAlpha extends AppContext2 {
    protected ServiceAlpha(CoroutineScope scope) {
        super(scope);
    }
}
