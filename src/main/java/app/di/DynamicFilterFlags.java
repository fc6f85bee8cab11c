/*
 * Exposes one boolean flag, read from a flags content authority under a recursive URI request and
 * defaulting to true; the group always reports itself available, and each query reads the flag
 * again.
 */
package app.di;

import android.net.Uri;

public final class DynamicFilterFlags implements FilterFlagGroup {
    public static final RequestBuilder oobFixFlag;

    static {
        Uri uri = FlagUris.fromAuthority("com.google.android.gms.measurement");
        UriRequest request = new UriRequest(null, uri, true, false);

        oobFixFlag = request.copyAsRecursive()
            .withBoolean("measurement.audience.dynamic_filters.oob_fix", true);
    }

    @Override
    public final boolean isAvailable() { return true; }

    @Override
    public final boolean isOobFixEnabled() {
        return (Boolean)oobFixFlag.get();
    }
}
