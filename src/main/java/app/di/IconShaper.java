package app.di;

import android.graphics.drawable.Drawable;

/**
 * Fits icons made outside an icon pack (Sesame shortcut icons) into the launcher's icon shape, so
 * they sit among the app icons. Icons already drawn in the shape (ShapedDrawable) are kept.
 */
public final class IconShaper {
    private static final IconShaper INSTANCE = new IconShaper();
    private static final Options DEFAULTS = new Options(0.9166667f, 0);

    private IconShaper() {}

    public static IconShaper instance() {
        return INSTANCE;
    }

    /** No background, the icon at 11/12 of the tile, as the pinned shortcut icons are drawn. */
    public static Options defaultOptions() {
        return DEFAULTS;
    }

    public Drawable shape(Drawable drawable, IconShape shape, Options options) {
        if (drawable instanceof ShapedDrawable) {
            return drawable;
        }
        return new Shaped(drawable, options);
    }

    /** How an icon is fitted: its scale in the tile and the tile's background (0 for none). */
    public static final class Options {
        public final float scale;
        public final int background;

        public Options(float scale, int background) {
            this.scale = scale;
            this.background = background;
        }
    }

    private static final class Shaped extends ShapedDrawable {
        private final Drawable icon;
        private final Options options;

        Shaped(Drawable icon, Options options) {
            this.icon = icon;
            this.options = options;
        }

        @Override
        protected int backgroundColor() {
            return options.background;
        }

        @Override
        protected void drawContent(android.graphics.Canvas canvas, android.graphics.Rect b) {
            int dx = (int) (b.width() * (1f - options.scale) / 2f);
            int dy = (int) (b.height() * (1f - options.scale) / 2f);
            icon.setBounds(b.left + dx, b.top + dy, b.right - dx, b.bottom - dy);
            icon.draw(canvas);
        }
    }
}
