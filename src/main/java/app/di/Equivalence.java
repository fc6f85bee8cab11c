/*
 * Defines pairwise equivalence with a matching hash: equivalent settles identical references and
 * nulls itself and passes only non-null, distinct pairs to doEquivalent. Two singletons compare by
 * equals or by identity.
 */
package app.di;

import java.io.Serializable;
import java.util.function.BiPredicate;

public abstract class Equivalence<T> implements BiPredicate<T, T> {

    public abstract boolean doEquivalent(T a, T b);

    public abstract int hash(T t);

    /**
     * The same reference, including two nulls, gives true and a single null gives false, so
     * doEquivalent never receives null.
     */
    public final boolean equivalent(T a, T b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return doEquivalent(a, b);
    }

    /**
     * Forwards to equivalent so that BiPredicate callers get the same null handling.
     */
    @Deprecated
    @Override
    public final boolean test(T a, T b) {
        return equivalent(a, b);
    }

    public static final class EqualsEquivalence extends Equivalence<Object>
        implements Serializable {
        public static final EqualsEquivalence INSTANCE = new EqualsEquivalence();

        @Override
        public boolean doEquivalent(Object a, Object b) {
            return a.equals(b);
        }

        @Override
        public int hash(Object o) {
            return o.hashCode();
        }
    }

    public static final class IdentityEquivalence
        extends Equivalence<Object>
        implements Serializable {
        public static final IdentityEquivalence INSTANCE = new IdentityEquivalence();

        /**
         * Returning false is enough because equivalent has already accepted identical references.
         */
        @Override
        public boolean doEquivalent(Object a, Object b) {
            return false;
        }

        @Override
        public int hash(Object o) {
            return System.identityHashCode(o);
        }
    }
}
