package app.di;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import dralalio.launcher.savesystem.Database;
import dralalio.launcher.savesystem.LaunchDao;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import org.koin.java.KoinJavaComponent;

/**
 * The launcher host items are opened and deleted through. It is a coroutine scope: the work an
 * item starts from it (a delete after a confirmation dialog) runs in the host's scope and ends
 * with it.
 */
public abstract class ItemHost implements TaskScope, ItemDialogs.Host {
    private final CoroutineScope scope;

    protected ItemHost(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    // What items are opened and deleted through: the app's services in its Koin container.

    private static Context context() {
        return KoinJavaComponent.get(Context.class);
    }

    public LauncherHost.Apps getApps() {
        return new LauncherHost(context()).apps;
    }

    public PinnedShortcuts getPinnedShortcuts() {
        return new PinnedShortcuts(context(), this, getApps());
    }

    /** The feeds; a view-action shortcut's popup items are its popup feed. */
    public GroupsRepository getItemIndex() {
        return KoinJavaComponent.get(GroupsRepository.class);
    }

    /** The app's context, which item pages show in. */
    @Override
    public Context getContext() {
        return context();
    }

    /** The environment of the rows item pages build (BaseDrawableItem). */
    @Override
    public ListItem.Environment getEnvironment() {
        return new ListItem.Environment(context(), KoinJavaComponent.get(ShapeSettings.class), this);
    }

    /** The glyphs of item pages' rows take the theme's primary text colour. */
    @Override
    public int getColor() {
        TypedArray colors = context().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = colors.getColor(0, Color.GRAY);
        colors.recycle();
        return color;
    }

    @Override
    public DialogManager getDialogs() {
        return KoinJavaComponent.get(DialogManager.class);
    }

    public LaunchDao getLaunchStats() {
        return KoinJavaComponent.<Database>get(Database.class).launchDao();
    }

    public PermissionBridge getPermissions() {
        return KoinJavaComponent.get(PermissionBridge.class);
    }

    public IntentHandler getIntentHandler() {
        return new IntentHandler(context());
    }

    public Popups getPopups() {
        return new Popups(this);
    }
}
