/*
 * Serializable, mutable holder for one float; toString prints the bare number.
 */
package app.di;

import java.io.Serializable;

public final class FloatValue implements Serializable {

    public float value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
