package app.di;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of an item, as a sheet titled with its name: for an installed app its shortcuts
 * (those ShortcutHost lists for its package and profile) first, then the change of its icon (the
 * icon assistant's changeAppIcon, when its icon can be edited), its app's info (when it has one)
 * and its uninstall. A tap on an option runs it (a shortcut starts) and closes the sheet.
 */
public final class AppOptionsDialog {
    public static final Companion Companion = new Companion();

    private static final int OPTION_INFO = 0;
    private static final int OPTION_UNINSTALL = 1;
    private static final int OPTION_CHANGE_ICON = -1;
    /** The option of the app's shortcut at index i is OPTION_SHORTCUT + i. */
    private static final int OPTION_SHORTCUT = 2;

    private AppOptionsDialog() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Shows the options of item; the flag, mask and marker are the compiled default arguments. */
        public void show(AppContext2 host, CustomWidgetConfig item, boolean flag, int mask, Object marker) {
            ShortcutHost shortcutHost = KoinJavaComponent.get(ShortcutHost.class);
            List<ShortcutEntry> shortcuts = item instanceof AppShortcut && item.key.user != null
                    ? new ArrayList<>(shortcutHost.getShortcuts(item.key.packageName, item.key.user)) : new ArrayList<>();
            host.getDialogs().<Integer>observeItems(builder -> {
                builder.title = item.name;
                for (int i = 0; i < shortcuts.size(); i++) {
                    builder.addTile(4, OPTION_SHORTCUT + i, shortcuts.get(i).info.getShortLabel(), null, null, null, false, false);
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
                    } else if ((Integer) option == OPTION_CHANGE_ICON) {
                        IconAssistant assistant = KoinJavaComponent.get(IconAssistant.class);
                        LauncherModeProvider screens = KoinJavaComponent.get(LauncherModeProvider.class);
                        BuildersKt.launch(assistant.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, continuation) -> assistant.changeAppIcon(item, screens, continuation));
                    } else if ((Integer) option == OPTION_INFO) {
                        item.showAppInfo(new LauncherHost(item.context), null, null);
                    } else {
                        item.uninstallApp(KoinJavaComponent.get(ServiceAlpha.class));
                    }
                    return Unit.INSTANCE;
                }, 0, null);
                return Unit.INSTANCE;
            });
        }
    }
}
