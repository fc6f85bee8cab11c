package app.di;

import org.koin.java.KoinJavaComponent;

/** The Pro licence as the running app knows it: the purchase state (PurchaseCache) that Koin holds. */
public final class ProStatus {
    private ProStatus() {}

    public static boolean isPro() {
        return KoinJavaComponent.<PurchaseCache>get(PurchaseCache.class).isPro();
    }
}
