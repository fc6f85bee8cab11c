package app.di;

import android.content.SharedPreferences;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the icon shape sheet of the look settings: one radio tile per shape, the stored one
 * checked; the chosen shape is stored under ICON_SHAPE, which IconPackManager follows.
 */
public final class ShapeSelectionCallback extends Lambda<Unit> implements Function1<SelectionSheet<Integer>.SheetBuilder, Unit> {
    public final ShapeResolver shapeResolver;
    public final SharedPreferences sharedPreferences;

    public ShapeSelectionCallback(ShapeResolver shapeResolver, SharedPreferences sharedPreferences) {
        super(1);
        this.shapeResolver = shapeResolver;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public final Unit invoke(SelectionSheet<Integer>.SheetBuilder builder) {
        builder.setTitleRes(R.string.icon_shape);
        int current = shapeResolver.shapeSetting.getIconShape();
        for (int shape : ShapeResolver.SHAPES) {
            // Tile type 2 is a radio tile; mask 0xA8 takes the title from its resource and leaves
            // out the subtitle and the large image.
            SelectionSheet.SheetBuilder.addTileCoreDefaults(builder, 2, shape, shapeResolver.summaryFor(shape), null, 0, null,
                null, null, shape == current, false, 0xA8, null);
        }
        // A tile's click stores the shape; closing the sheet without one stores nothing.
        SelectionSheet.SheetBuilder.setSelectionCallbackDefaults(builder, true, new StoreShape(sharedPreferences), 0, null);
        return Unit.INSTANCE;
    }

    /** Stores the chosen shape. */
    public static final class StoreShape extends Lambda implements Function2 {
        public final SharedPreferences sharedPreferences;

        public StoreShape(SharedPreferences sharedPreferences) {
            super(2);
            this.sharedPreferences = sharedPreferences;
        }

        @Override
        public final Object invoke(Object sheet, Object shape) {
            sharedPreferences.edit().putInt("dralalio.launcher.key.ICON_SHAPE", (Integer) shape).apply();
            return Unit.INSTANCE;
        }
    }
}
