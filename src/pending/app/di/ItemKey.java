package app.di;

import com.google.auto.value.AutoValue;

/**
 * An immutable value key whose equals and hashCode come from AutoValue over all three properties.
 */
@AutoValue
public abstract class ItemKey {

    public abstract long ownerId();

    public abstract IconSpec iconSpec();

    public abstract DisplaySize displaySize();
}
