// Stand-in for the obfuscated Google Play services / Firebase component that the copied Dagger factory
// CompositeFactory builds (served by no registry here): it keeps what the factory hands it.
package app.di;

import android.content.Context;

public final class Composite {
    public final Context context;
    public final Clock clock;
    public final Network network;
    public final ResultHolder url;
    public final Storage storage;
    public final CompositeCache cache;
    public final ResultHolder logger;
    public final ResultHolder executor;
    public final ClientInfo clientInfo;

    public Composite(Context context, Clock clock, Network network, ResultHolder url, Storage storage,
            CompositeCache cache, ResultHolder logger, ResultHolder executor, ClientInfo clientInfo) {
        this.context = context;
        this.clock = clock;
        this.network = network;
        this.url = url;
        this.storage = storage;
        this.cache = cache;
        this.logger = logger;
        this.executor = executor;
        this.clientInfo = clientInfo;
    }
}
