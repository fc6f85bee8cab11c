// Stand-in for the unidentified library request that TimedKey (a copied library class) reads its key
// and observer from; no registry serves it. The observer's library type is unknown (the name Observer
// belongs to the app's link opener), so it is handed out as an Object.
package app.di;

public interface RequestInfo {
    KeyHolder getKeyHolder();

    Object getObserver();

    interface KeyHolder {
        String getKey();
    }
}
