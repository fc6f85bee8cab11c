/*
 * A preference keyed by the given string that reports -2 as its widget layout resource, with the
 * ResourceType lint check suppressed for it.
 */
package app.di;

import android.annotation.SuppressLint;
import de.Maxr1998.modernpreferences.Preference;

public final class ResourceIdRef extends Preference {
    public ResourceIdRef(String str) {
        super(str);
    }

    @Override
    @SuppressLint({"ResourceType"})
    public int getWidgetLayoutResource() {
        return -2;
    }
}
