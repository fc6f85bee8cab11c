package app.di;

import android.content.Context;

/** Gives the colours of the tile at index of a sheet (its background and the glyph drawn on it). */
public interface ColorProvider {
    ColorPair getColor(Context context, int index);
}
