package app.di;

import dralalio.launcher.R;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

/**
 * The options of an item, as a sheet titled with its name: its app's info (when it has one) and,
 * for an installed app, its uninstall. A tap on an option runs it and closes the sheet.
 */
public final class AppOptionsDialog {
    public static final Companion Companion = new Companion();

    private static final int OPTION_INFO = 0;
    private static final int OPTION_UNINSTALL = 1;

    private AppOptionsDialog() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Shows the options of item; the flag, mask and marker are the compiled default arguments. */
        public void show(AppContext2 host, CustomWidgetConfig item, boolean flag, int mask, Object marker) {
            host.getDialogs().<Integer>observeItems(builder -> {
                builder.title = item.name;
                if (item.getCanShowAppInfo()) {
                    builder.addTile(4, OPTION_INFO, item.context.getText(R.string.app_options_info), null, null, null, false, false);
                }
                if (item instanceof AppShortcut) {
                    builder.addTile(4, OPTION_UNINSTALL, item.context.getText(R.string.app_options_uninstall), null, null, null, false, false);
                }
                SelectionSheet.SheetBuilder.setSelectionCallbackDefaults(builder, true, (sheet, option) -> {
                    if ((Integer) option == OPTION_INFO) {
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
