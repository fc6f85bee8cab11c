package app.di;

import android.os.Bundle;

/**
 * Its createBundle never returns a Bundle.
 */
public final class BundleSupplier implements Suppliers.Supplier {
    @Override
    public Bundle createBundle() {
        new Bundle();
        // always fails with a NullPointerException
        throw null;
    }
}
