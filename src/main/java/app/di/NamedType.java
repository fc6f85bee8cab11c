/*
 * Base for value types whose string form is the simple name of their runtime class, taken through
 * ClassRefs.typeOf, and whose hash follows that name. NoneValue and EmptyValue each keep one
 * shared INSTANCE.
 */
package app.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NamedType {

    @Override
    public int hashCode() {
        // Because the hash comes from toString, any two instances of the same class hash equally.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return ClassRefs.typeOf(getClass()).getSimpleName();
    }

    public NamedType(DefaultConstructorMarker marker) {
    }

    public static final class NoneValue extends NamedType {
        public static final NoneValue INSTANCE = new NoneValue();

        public NoneValue() {
            super(null);
        }
    }

    public static final class EmptyValue extends NamedType {
        public static final EmptyValue INSTANCE = new EmptyValue();

        public EmptyValue() {
            super(null);
        }
    }
}
