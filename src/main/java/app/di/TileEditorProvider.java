package app.di;

import android.content.Context;

/** Makes the TileEditor a database task needs, when it needs one. */
public final class TileEditorProvider {
    private final Context context;
    private final ShortcutHost shortcutHost;
    private final ShapeSettings users;

    public TileEditorProvider(Context context, ShortcutHost shortcutHost, ShapeSettings users) {
        this.context = context;
        this.shortcutHost = shortcutHost;
        this.users = users;
    }

    public TileEditor get() {
        return new TileEditor(context, shortcutHost, users);
    }
}
