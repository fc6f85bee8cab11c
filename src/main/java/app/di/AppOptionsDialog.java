package app.di;

import android.content.Context;
import android.os.Process;

import dralalio.launcher.R;
import dralalio.launcher.widget.WidgetManager;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of an item, as a sheet titled with its name: for an installed app its shortcuts
 * (those ShortcutHost lists for its package and profile, unless its edit page turned them off)
 * first, then its edit page (AppShortcutsItem), the change of its icon (the icon assistant's
 * changeAppIcon, when its icon can be edited), its app's info (when it has one) and its uninstall.
 * A tap on an option runs it (a shortcut starts, the edit page opens) and closes the sheet.
 */
public final class AppOptionsDialog {
    public static final Companion Companion = new Companion();

    private static final int OPTION_INFO = 0;
    private static final int OPTION_UNINSTALL = 1;
    private static final int OPTION_EDIT = -1;
    private static final int OPTION_CHANGE_ICON = -2;
    /** The option of the app's shortcut at index i is OPTION_SHORTCUT + i. */
    private static final int OPTION_SHORTCUT = 2;

    private AppOptionsDialog() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Shows the options of item; the flag, mask and marker are the compiled default arguments. */
        public void show(ItemHost host, ListItem item, boolean flag, int mask, Object marker) {
            ShortcutHost shortcutHost = KoinJavaComponent.get(ShortcutHost.class);
            List<ShortcutEntry> shortcuts = item instanceof AppShortcut && item.key.user != null && ((AppShortcut) item).isNotFeatureFlag()
                    ? new ArrayList<>(shortcutHost.getShortcuts(item.key.packageName, item.key.user)) : new ArrayList<>();
            host.getDialogs().<Integer>openSheet(builder -> {
                builder.title = item.name;
                for (int i = 0; i < shortcuts.size(); i++) {
                    builder.addTile(4, OPTION_SHORTCUT + i, shortcuts.get(i).info.getShortLabel(), null, null, null, false, false);
                }
                if (item instanceof AppShortcut) {
                    builder.addTile(4, OPTION_EDIT, item.context.getText(R.string.app_options_edit_shortcuts), null, null, null, false, false);
                }
                if (item.isIconEditable()) {
                    builder.addTile(4, OPTION_CHANGE_ICON, item.context.getText(R.string.app_options_change_icon), null, null, null, false, false);
                }
                if (item.getCanShowAppInfo()) {
                    builder.addTile(4, OPTION_INFO, item.context.getText(R.string.app_options_info), null, null, null, false, false);
                }
                if (item instanceof AppShortcut) {
                    builder.addTile(4, OPTION_UNINSTALL, item.context.getText(R.string.app_options_uninstall), null, null, null, false, false);
                }
                SelectionSheet.SheetBuilder.setSelectionCallbackDefaults(builder, true, (sheet, option) -> {
                    if ((Integer) option >= OPTION_SHORTCUT) {
                        ShortcutEntry shortcut = shortcuts.get((Integer) option - OPTION_SHORTCUT);
                        shortcutHost.startShortcutIntent(shortcut.info.getPackage(), shortcut.info.getId(), null, null, shortcut.user);
                    } else if ((Integer) option == OPTION_EDIT) {
                        editShortcuts(host, (AppShortcut) item, shortcutHost);
                    } else if ((Integer) option == OPTION_CHANGE_ICON) {
                        IconAssistant assistant = KoinJavaComponent.get(IconAssistant.class);
                        ListScreenController screens = KoinJavaComponent.get(ListScreenController.class);
                        BuildersKt.launch(assistant.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, continuation) -> assistant.changeAppIcon(item, screens, continuation));
                    } else if ((Integer) option == OPTION_INFO) {
                        item.showAppInfo(new LauncherHost(item.context), null, null);
                    } else {
                        item.uninstallApp(KoinJavaComponent.get(LauncherItemHost.class));
                    }
                    return Unit.INSTANCE;
                }, 0, null);
                return Unit.INSTANCE;
            });
        }

        /**
         * Opens the app's edit page: its own shortcuts (shown in its options or not) and the items
         * its pop-up shows, picked from the stored ones (its popup feed, loaded once from the database).
         */
        private void editShortcuts(ItemHost host, AppShortcut app, ShortcutHost shortcutHost) {
            Context context = host.getContext();
            GroupsRepository itemIndex = host.getItemIndex();
            ItemStore store = KoinJavaComponent.get(ItemStore.class);
            FeedList popup = itemIndex.findGroup(app, false);
            if (popup == null) {
                popup = itemIndex.loadFeed((int) app.itemId.id, 1, store.items(), null);
            }
            AppShortcutsItem page = new AppShortcutsItem(app, itemIndex, new PageState(popup.getItemsOrEmpty()),
                    ShortcutLister.Companion.listShortcuts(shortcutHost, app, false, true), host, new SesameClient(),
                    KoinJavaComponent.get(WidgetManager.class),
                    new ItemEnvironment(context, new PackageKey(context.getPackageName(), Process.myUserHandle()), host),
                    new StorageMonitor(), store, host, new UsageRepository(host.getLaunchStats()), new ItemCallbacks(), new IntentFactory(context));
            page.show(context.getText(R.string.app_options_edit_shortcuts));
        }
    }
}
