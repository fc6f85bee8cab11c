// Stand-in for the obfuscated Play services phenotype flag base class (PhenotypeFlag; not served by any
// registry): PENDING_COUNT counts the flag invalidations that ChangeObserver reports; the measurement flag
// copies (DoubleFlag, DynamicFilterFlags, RolloutFlag, UriRequest's builders) name, parse and read flags.
package app.di;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestBuilder {
    public static final AtomicInteger PENDING_COUNT = new AtomicInteger();

    private final UriRequest request;
    private final String name;
    private final Object defaultValue;
    private int cachedGeneration = -1;
    private Object cachedValue;

    public RequestBuilder(UriRequest request, String name, Object defaultValue) {
        if (request.uri == null) {
            throw new IllegalArgumentException("Must pass a valid SharedPreferences file name or ContentProvider URI");
        }
        this.request = request;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** Turns a raw stored value into the flag's type; null when it cannot be read. */
    public abstract Object parseValue(Object raw);

    /** Logs that the stored value of this flag could not be parsed. */
    public final void reportInvalidValue() {
        Log.e("PhenotypeFlag", "Invalid " + name + " value");
    }

    /**
     * The flag's value, read again after each invalidation that ChangeObserver counts. No Play services
     * phenotype provider serves this build, so there is no stored value to parse and the flag takes its
     * default, as the real flag does when the provider holds none.
     */
    public final Object get() {
        int generation = PENDING_COUNT.get();
        synchronized (this) {
            if (generation != cachedGeneration) {
                cachedValue = defaultValue;
                cachedGeneration = generation;
            }
            return cachedValue;
        }
    }
}
