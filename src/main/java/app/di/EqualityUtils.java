/*
 * Static wrappers that each pass straight to Kotlin's Intrinsics.areEqual, which tolerates null:
 * two nulls are equal, one null is unequal, otherwise the first argument's equals decides.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's equality intrinsics, under the names the app's code calls them by. */
public final class EqualityUtils {
    private EqualityUtils() {}

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equalFloats(Float first, Float second) {
        return Intrinsics.areEqual(first, second);
    }
}
