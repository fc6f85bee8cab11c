// Stand-in for the unidentified library object that the copied SpanUtils builds with the kind 6 and keeps
// (placeholderBuilder) under the name BooleanUtils, which the same file also gives Kotlin's Intrinsics
// (areEqual); not served by any registry. The app's BooleanUtils holds only the intrinsics, so the copy imports
// this one, which hands areEqual on to Kotlin.
package app.di.lib;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanUtils {
    public final int kind;

    public BooleanUtils(int kind) {
        this.kind = kind;
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
