/*
 * Holds the non-null application context taken from the given context.
 */
package app.di;

import android.content.Context;

import java.util.Objects;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = Objects.requireNonNull(context.getApplicationContext(), "null reference");
    }
}
