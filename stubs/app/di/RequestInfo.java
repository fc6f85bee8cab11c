// Stand-in for the unidentified library request that TimedKey (a copied library class) reads its key
// and observer from; no registry serves it.
package app.di;

public interface RequestInfo {
    KeyHolder getKeyHolder();

    Object getObserver();

    interface KeyHolder {
        String getKey();
    }
}
