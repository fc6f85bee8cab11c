package app.di;

import com.google.gson.JsonElement;

public final class EmptyEncoder extends JsonElement {
    public static final EmptyEncoder INSTANCE = new EmptyEncoder();

    /**
     * Callers are expected to use INSTANCE rather than this constructor.
     */
    @Deprecated
    public EmptyEncoder() {
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances compare equal, so separately constructed copies behave as the
        // singleton.
        return this == obj || (obj instanceof EmptyEncoder);
    }

    // Nothing to copy: the one shared instance stands for every copy.
    @Override
    public EmptyEncoder deepCopy() {
        return INSTANCE;
    }

    @Override
    public int hashCode() {
        return EmptyEncoder.class.hashCode();
    }
}
