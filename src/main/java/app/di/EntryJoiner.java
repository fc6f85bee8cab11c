/*
 * A fold operation that joins context elements into comma-separated text;
 * PersistentChainMap.toString folds with it and then applies it once more for the last element.
 */
package app.di;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class EntryJoiner extends Lambda implements Function2 {
    public static final EntryJoiner instance = new EntryJoiner();

    public EntryJoiner() {
        super(2);
    }

    @Override
    public Object invoke(Object accumulated, Object element) {
        String joined = (String) accumulated;
        CoroutineContext.Element entry = (CoroutineContext.Element) element;
        // An empty accumulator means this is the first element, so no leading separator is added.
        boolean isEmpty = joined.length() == 0;
        if (isEmpty) {
            return entry.toString();
        }
        return joined + ", " + entry;
    }
}
