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
        PersistentChainMap node = this;
        while (true) {
            CoroutineContext.Element element = node.element.get(key);
            if (element != null) {
                return (E) element;
            }
            CoroutineContext rest = node.left;
            if (!(rest instanceof PersistentChainMap)) {
                // The innermost map ends the search, and whatever it returns, null included, is
                // the result.
                return rest.get(key);
            }
            node = (PersistentChainMap) rest;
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
        PersistentChainMap node = this;
        while (true) {
            boolean areEqual = BooleanUtils.areEqual(persistentChainMap.get(node.element.getKey()), node.element);
            if (!areEqual) {
                return false;
            }
            CoroutineContext rest = node.left;
            if (!(rest instanceof PersistentChainMap)) {
                // The innermost rest is expected to be a single element; any other map fails this
                // cast.
                CoroutineContext.Element element = (CoroutineContext.Element) rest;
                return BooleanUtils.areEqual(persistentChainMap.get(element.getKey()), element);
            }
            node = (PersistentChainMap) rest;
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
        PersistentChainMap next = this;
        while (true) {
            CoroutineContext rest = next.left;
            next = (PersistentChainMap) (!(rest instanceof PersistentChainMap) ? null : rest);
            if (next != null) {
                c++;
            } else {
                return c;
            }
        }
    }
}
