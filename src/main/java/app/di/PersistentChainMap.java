package app.di;

import java.io.Serializable;
import java.util.Objects;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Immutable chain of elements. parent holds this node's element, and entry holds the rest, which
 * is either another chain node or a single element.
 */
public final class PersistentChainMap implements CoroutineContext, Serializable {
    public final CoroutineContext entry;
    public final CoroutineContext.Element parent;

    public PersistentChainMap(CoroutineContext persistentMap, CoroutineContext.Element entry) {
        this.entry = persistentMap;
        this.parent = entry;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // Walks the chain in a loop, so lookup needs no extra stack depth however long the chain
        // is.
        PersistentChainMap nextMap = this;
        while (true) {
            CoroutineContext.Element element = nextMap.parent.get(key);
            if (element != null) {
                return (E) element;
            }
            CoroutineContext map2 = nextMap.entry;
            if (!(map2 instanceof PersistentChainMap)) {
                // The innermost map ends the search, and whatever it returns, null included, is
                // the result.
                return map2.get(key);
            }
            nextMap = (PersistentChainMap) map2;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersistentChainMap)) {
            return false;
        }
        PersistentChainMap persistentChainMap = (PersistentChainMap) obj;
        // Sizes are compared first, so each element of this then only needs to be looked up in the
        // other.
        if (persistentChainMap.size() != size()) {
            return false;
        }
        Objects.requireNonNull(persistentChainMap);
        PersistentChainMap nextMap = this;
        while (true) {
            boolean areEqual = BooleanUtils.areEqual(persistentChainMap.get(nextMap.parent.getKey()), nextMap.parent);
            if (!areEqual) {
                return false;
            }
            CoroutineContext map2 = nextMap.entry;
            if (!(map2 instanceof PersistentChainMap)) {
                // The innermost rest is expected to be a single element; any other map fails this
                // cast.
                CoroutineContext.Element element = (CoroutineContext.Element) map2;
                return BooleanUtils.areEqual(persistentChainMap.get(element.getKey()), element);
            }
            nextMap = (PersistentChainMap) map2;
        }
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        if (this.parent.get(key) != null) {
            // Dropping this node's element leaves just the rest.
            return this.entry;
        }
        CoroutineContext minus = this.entry.minusKey(key);
        // An unchanged rest keeps this node. A rest emptied to EmptyMap collapses to the lone
        // parent element.
        return minus == this.entry ? this : minus == EmptyCoroutineContext.INSTANCE ? this.parent : new PersistentChainMap(minus, this.parent);
    }

    @Override
    public int hashCode() {
        return this.entry.hashCode() + this.parent.hashCode();
    }

    @Override
    public <R> R fold(R r, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // The rest is folded first, so elements are visited innermost first and this node's parent
        // last.
        return operation.invoke(this.entry.fold(r, operation), this.parent);
    }

    @Override
    public CoroutineContext plus(CoroutineContext elements) {
        if (elements == EmptyCoroutineContext.INSTANCE) {
            return this;
        }
        // Folds each element of the argument into this map through ChainPutter, starting from
        // this.
        return CoroutineContext.DefaultImpls.plus(this, elements);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        EntryJoiner entryJoiner = EntryJoiner.instance;
        // Produces text like "[a, b, c]", with this node's parent always last.
        String foldedRest = (String) this.entry.fold("", entryJoiner);
        CoroutineContext.Element lastElement = this.parent;
        return sb.append((String) entryJoiner.invoke(foldedRest, lastElement)).append(']').toString();
    }

    public final int size() {
        // Starts at 2 for this node's parent plus the innermost element; each nested chain node
        // adds one. Example: two chain nodes over one element give 3.
        int c = 2;
        PersistentChainMap nextEntry = this;
        while (true) {
            CoroutineContext map2 = nextEntry.entry;
            nextEntry = (PersistentChainMap) (!(map2 instanceof PersistentChainMap) ? null : map2);
            if (nextEntry != null) {
                c++;
            } else {
                return c;
            }
        }
    }
}
