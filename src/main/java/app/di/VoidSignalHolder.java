/*
 * Holds one TaskCompletionSource of Void, created with the holder and never replaced.
 */
package app.di;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class VoidSignalHolder {
    public final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
}
