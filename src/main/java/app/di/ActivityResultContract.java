package app.di;

import android.content.Context;
import android.content.Intent;

/**
 * Describes one activity launch: how to build its intent and how to read its result back.
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Builds the intent to launch for the given input.
     *
     * @param context used for this call
     * @param input the input of the call
     * @return the intent to launch
     */
    public abstract Intent createIntent(Context context, I input);

    /**
     * Turns the returned result code and intent into the output.
     *
     * @param resultCode returned result code
     * @param intent returned intent
     * @return the parsed output
     */
    public abstract O parseResult(int resultCode, Intent intent);

    // No synchronous result by default.
    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        return null;
    }

    /**
     * Wraps a result that is known without launching anything; a null value is allowed, so the
     * wrapper, not the value, marks presence.
     */
    public static final class SynchronousResult<T> {
        public final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }
    }
}
