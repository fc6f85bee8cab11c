// Stand-in for the obfuscated Play services phenotype flag base class (not served by any registry):
// PENDING_COUNT counts the flag invalidations that ChangeObserver reports.
package app.di;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestBuilder {
    public static final AtomicInteger PENDING_COUNT = new AtomicInteger();
}
