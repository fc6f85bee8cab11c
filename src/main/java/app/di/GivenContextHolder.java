/*
 * Holds the Context passed in at construction in a final field.
 */
package app.di;

import android.content.Context;

public class GivenContextHolder {
    public final Context context;

    public GivenContextHolder(Context context) {
        this.context = context;
    }
}
