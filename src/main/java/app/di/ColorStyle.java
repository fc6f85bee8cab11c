package app.di;

/**
 * The colour style a shortcut or search result is drawn with, built from the colour stored with
 * the item (null when none is stored).
 */
public final class ColorStyle {
    /** The style of items that store no colour of their own (Sesame search results). */
    public static final ColorStyle DEFAULT = new ColorStyle(null);

    public final String color;

    public ColorStyle(String color) {
        this.color = color;
    }
}
