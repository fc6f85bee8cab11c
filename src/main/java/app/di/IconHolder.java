/*
 * Lets callers read and replace a Drawable icon on an implementer.
 */
package app.di;

import android.graphics.drawable.Drawable;

public interface IconHolder {

    Drawable getIcon();

    void setIcon(Drawable icon);
}
