// Stand-in for the unidentified library supplier type that BundleSupplier (a copied library class)
// implements; no registry serves it.
package app.di;

import android.os.Bundle;

public final class Suppliers {
    private Suppliers() {
    }

    public interface Supplier {
        Bundle createBundle();
    }
}
