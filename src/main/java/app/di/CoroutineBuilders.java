/*
 * Exposes three Kotlin library calls as static Java methods; launch first applies its
 * default-argument mask, while the other two pass their arguments straight through.
 */
package app.di;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Kotlin stdlib and coroutines top-level functions, under the one facade name the app's code calls them by. */
public class CoroutineBuilders {
    public CoroutineBuilders() {}

    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object marker) {
        // Bit 1 of mask selects the default, empty context; for example, mask 3 ignores both
        // context and start.
        CoroutineContext coroutineContext = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        // start is a CoroutineStart ordinal, so an out-of-range value throws unless bit 2 is set.
        CoroutineStart coroutineStart = (mask & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.values()[start];
        return BuildersKt.launch(scope, coroutineContext, coroutineStart, block);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /**
     * A value above the cap yields the cap; for example, 5.5 with maximum 4 gives 4.
     */
    public static float coerceAtMost(float value, float maximumValue) {
        return RangesKt.coerceAtMost(value, maximumValue);
    }
}
