package app.di;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a colour sheet of the look settings: the background's (follow the system, light or dark)
 * or the text's on the wallpaper (chosen from the wallpaper, light or dark). The stored mode is checked; a tile's click stores its pick.
 */
public final class ColorModeSheet extends Lambda<Unit> implements Function1<SelectionSheet<String>.SheetBuilder, Unit> {
    public final ThemeSettings source;
    public final boolean textSheet;

    public ColorModeSheet(ThemeSettings source, boolean textSheet) {
        super(1);
        this.source = source;
        this.textSheet = textSheet;
    }

    @Override
    public final Unit invoke(SelectionSheet<String>.SheetBuilder builder) {
        builder.setTitleRes(textSheet ? R.string.pref_on_wallpaper_color_mode : R.string.pref_background_color_mode);
        String current = source.storedMode(textSheet);
        String[] modes = textSheet ? new String[]{"auto", "light", "dark"} : new String[]{"system", "light", "dark"};
        int[] titles = textSheet ? new int[]{R.string.text_color_auto, R.string.text_color_light, R.string.text_color_dark}
            : new int[]{R.string.color_mode_system, R.string.color_mode_light, R.string.color_mode_dark};
        for (int i = 0; i < modes.length; i++) {
            // Radio tiles (type 2), title from the resource (mask 0xA8 as in the shape sheet).
            SelectionSheet.SheetBuilder.addTileCoreDefaults(builder, 2, modes[i], titles[i], null, 0, null,
                null, null, modes[i].equals(current), false, 0xA8, null);
        }
        SelectionSheet.SheetBuilder.setSelectionCallbackDefaults(builder, true, new Store(source, textSheet), 0, null);
        return Unit.INSTANCE;
    }

    /** Stores the clicked tile's pick. */
    public static final class Store extends Lambda implements Function2 {
        public final ThemeSettings source;
        public final boolean textSheet;

        public Store(ThemeSettings source, boolean textSheet) {
            super(2);
            this.source = source;
            this.textSheet = textSheet;
        }

        @Override
        public final Object invoke(Object sheet, Object id) {
            source.store(textSheet, (String) id);
            return Unit.INSTANCE;
        }
    }
}
