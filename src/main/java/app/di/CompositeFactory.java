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

    public CompositeFactory(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5, Supplier supplier6, Supplier supplier7, Supplier supplier8, Supplier supplier9) {
        this.context = supplier;
        this.clock = supplier2;
        this.network = supplier3;
        this.url = supplier4;
        this.storage = supplier5;
        this.cache = supplier6;
        this.logger = supplier7;
        this.executor = supplier8;
        this.clientInfo = supplier9;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.context.get();
        Clock clock = (Clock) this.clock.get();
        Network network = (Network) this.network.get();
        // URL, logger and executor are passed as wrapped holders rather than resolved here, so
        // their suppliers are not called while building.
        ResultHolder wrapNoTimber = ResultHolders.wrapNoTimber(this.url);
        Storage storage = (Storage) this.storage.get();
        CompositeCache cache = (CompositeCache) this.cache.get();
        ResultHolder wrapNoTimber2 = ResultHolders.wrapNoTimber(this.logger);
        ResultHolder wrapNoTimber3 = ResultHolders.wrapNoTimber(this.executor);
        // Every call builds a new Composite; clock, network, storage, cache and client info are
        // fetched from their suppliers on each call.
        return new Composite(context, clock, network, wrapNoTimber, storage, cache, wrapNoTimber2, wrapNoTimber3, (ClientInfo) this.clientInfo.get());
    }
}
