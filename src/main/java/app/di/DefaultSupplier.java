package app.di;

import app.di.lib.Config;
import app.di.lib.ConfigHolder;

public final class DefaultSupplier implements Supplier {
    @Override
    public final Object get() {
        // Reading this field makes sure ConfigHolder is initialized first.
        Config config = ConfigHolder.config;
        return Components.INSTANCE.getRegistry().defaultFactory();
    }

   /**
    * Shared instance, since the class holds no state.
    */
   public static final DefaultSupplier INSTANCE = new DefaultSupplier();
}
