// Stand-in for Dagger's DoubleCheck.lazy as the copied Dagger factory CompositeFactory calls it (the
// repackaged Dagger of Google Play services, obfuscated): a holder that asks the supplier once, on the
// first awaitResult, and keeps that value.
package app.di;

public final class ResultHolders {
    private ResultHolders() {
    }

    public static ResultHolder wrapNoTimber(Supplier supplier) {
        return new LazyResult(supplier);
    }

    static final class LazyResult implements ResultHolder {
        private Supplier supplier;
        private Object value;

        LazyResult(Supplier supplier) {
            this.supplier = supplier;
        }

        @Override
        public synchronized Object awaitResult() {
            if (supplier != null) {
                value = supplier.get();
                supplier = null;
            }
            return value;
        }
    }
}
