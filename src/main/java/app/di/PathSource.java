/*
 * Lottie content element that also hands out an Android Path through getPath.
 */
package app.di;

import android.graphics.Path;
import com.airbnb.lottie.animation.content.Content;

public interface PathSource extends Content {

    Path getPath();
}
