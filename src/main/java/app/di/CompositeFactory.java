/*
 * Supplier that assembles a Composite from nine other suppliers each time get is called. Context,
 * clock, network, storage, cache and clientInfo are fetched from their suppliers and cast to their
 * types. The url, logger and executor suppliers are handed on as ResultHolder values made by
 * ResultHolders.wrapNoTimber.
 */
package app.di;

import android.content.Context;

public final class CompositeFactory implements Supplier {
    public final Supplier cache;
    public final Supplier clientInfo;
    public final Supplier clock;
    public final Supplier context;
    public final Supplier executor;
    public final Supplier logger;
    public final Supplier network;
    public final Supplier storage;
    public final Supplier url;

    /**
     * Parameter order matches the Composite argument order in get; swapping two suppliers compiles
     * but can fail with a ClassCastException when get casts the fetched values.
     */
    public CompositeFactory(Supplier context, Supplier clock, Supplier network, Supplier url, Supplier storage, Supplier cache, Supplier logger, Supplier executor, Supplier clientInfo) {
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

    @Override
    public final Object get() {
        Context context = (Context) this.context.get();
        Clock clock = (Clock) this.clock.get();
        Network network = (Network) this.network.get();
        ResultHolder url = ResultHolders.wrapNoTimber(this.url);
        Storage storage = (Storage) this.storage.get();
        CompositeCache cache = (CompositeCache) this.cache.get();
        ResultHolder logger = ResultHolders.wrapNoTimber(this.logger);
        ResultHolder executor = ResultHolders.wrapNoTimber(this.executor);
        return new Composite(context, clock, network, url, storage, cache, logger, executor, (ClientInfo) this.clientInfo.get());
    }
}
