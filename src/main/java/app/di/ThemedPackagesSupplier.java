/*
 * Builds, on first read of IconProvider's lazy themedPackages, a fixed set of two package names
 * whose shortcut items renderBitmap leaves without an app badge.
 */
package app.di;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThemedPackagesSupplier extends Lambda implements Function0 {
    public static final ThemedPackagesSupplier instance = new ThemedPackagesSupplier();

    public ThemedPackagesSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return SetsKt.setOf(new String[]{"rk.android.app.shortcutmaker",
                "rk.android.app.themedicons"});
    }
}
