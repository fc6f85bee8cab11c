package app.di;

import android.graphics.Path;

/**
 * Content whose shape is given as a graphics Path.
 */
public interface PathSource extends Content {

    Path getPath();
}
