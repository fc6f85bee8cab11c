// Stand-in for the obfuscated Google services (Gservices) flag holder that ChangeObserver sets
// (not served by any registry): READY records that the cached settings were invalidated.
package app.di;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SyncFlags {
    public static final AtomicBoolean READY = new AtomicBoolean();

    private SyncFlags() {}
}
