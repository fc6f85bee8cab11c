package app.di;

import android.content.Context;

/**
 * Holds the context passed at construction and never replaces it.
 */
public class ContextHolder2 {
    public final Context context;

    public ContextHolder2(Context context) {
        this.context = context;
    }
}
