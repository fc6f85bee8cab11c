package app.di;

import java.io.Serializable;
import java.util.Objects;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Immutable chain of elements. element holds this node's element, and left holds the rest, which
 * is either another chain node or a single element.
 */
public final class PersistentChainMap implements CoroutineContext, Serializable {
    public final CoroutineContext left;
    public final CoroutineContext.Element element;

    public PersistentChainMap(CoroutineContext left, CoroutineContext.Element element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // Walks the chain in a loop, so lookup needs no extra stack depth however long the chain
        // is.
        PersistentChainMap nextMap = this;
        while (true) {
            CoroutineContext.Element element = nextMap.element.get(key);
            if (element != null) {
                return (E) element;
            }
            CoroutineContext map2 = nextMap.left;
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
            boolean areEqual = BooleanUtils.areEqual(persistentChainMap.get(nextMap.element.getKey()), nextMap.element);
            if (!areEqual) {
                return false;
            }
            CoroutineContext map2 = nextMap.left;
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
        if (this.element.get(key) != null) {
            // Dropping this node's element leaves just the rest.
            return this.left;
        }
        CoroutineContext minus = this.left.minusKey(key);
        // An unchanged rest keeps this node. A rest emptied to EmptyMap collapses to the lone
        // element.
        return minus == this.left ? this : minus == EmptyCoroutineContext.INSTANCE ? this.element : new PersistentChainMap(minus, this.element);
    }

    @Override
    public int hashCode() {
        return this.left.hashCode() + this.element.hashCode();
    }

    @Override
    public <R> R fold(R r, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // The rest is folded first, so elements are visited innermost first and this node's element
        // last.
        return operation.invoke(this.left.fold(r, operation), this.element);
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
        // Produces text like "[a, b, c]", with this node's element always last.
        String foldedRest = (String) this.left.fold("", entryJoiner);
        CoroutineContext.Element lastElement = this.element;
        return sb.append((String) entryJoiner.invoke(foldedRest, lastElement)).append(']').toString();
    }

    public final int size() {
        // Starts at 2 for this node's element plus the innermost element; each nested chain node
        // adds one. Example: two chain nodes over one element give 3.
        int c = 2;
        PersistentChainMap nextEntry = this;
        while (true) {
            CoroutineContext map2 = nextEntry.left;
            nextEntry = (PersistentChainMap) (!(map2 instanceof PersistentChainMap) ? null : map2);
            if (nextEntry != null) {
                c++;
            } else {
                return c;
            }
        }
    }
}
