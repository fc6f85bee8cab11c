package app.di;

import java.util.LinkedHashSet;

/** The packages (ShortcutKey) whose shortcuts one change of LauncherApps touched, each once. */
public final class ShortcutKeySet<K> extends LinkedHashSet<K> {
}
