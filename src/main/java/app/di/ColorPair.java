package app.di;

/** A tile's colours from GradientColorGenerator: the theme background and the tile's gradient colour. */
public final class ColorPair {
    public final int background;
    public final int foreground;

    public ColorPair(int background, int foreground) {
        this.background = background;
        this.foreground = foreground;
    }
}
