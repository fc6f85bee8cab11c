/*
 * Static aliases for Kotlin's Intrinsics: five names for null-tolerant equality, four for numeric
 * comparison, plus identity hashing; each only forwards its arguments.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's equality and comparison intrinsics, under the names the app's code calls them by. */
public final class BooleanUtils {
    private BooleanUtils() {}

    public static boolean areEqual(Object first, Object second) {
        // True when both are null or first.equals(second) holds; a null first with a non-null
        // second gives false without calling equals.
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * A plain equality check, the same as areEqual.
     */
    public static boolean isKind(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int compare(int first, int second) {
        // Returns -1, 0 or 1 as first is less than, equal to or greater than second, so compare(3,
        // 7) is -1; no subtraction, so no overflow.
        return Intrinsics.compare(first, second);
    }

    public static int compare(long first, long second) {
        return Intrinsics.compare(first, second);
    }

    public static int compareInt(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static int compareLong(long first, long second) {
        return Intrinsics.compare(first, second);
    }

    public static int identityHash(Object value) {
        // Ignores any hashCode override, so two equal but distinct objects usually hash
        // differently.
        return System.identityHashCode(value);
    }
}
