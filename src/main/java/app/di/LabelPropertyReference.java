package app.di;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference to ListItem.label, used as the label extractor when joining item
 * names.
 */
public final class LabelPropertyReference extends PropertyReference1Impl {

    public static final LabelPropertyReference INSTANCE = new LabelPropertyReference();

    public LabelPropertyReference() {
        super(ListItem.class, "label", "getLabel()Ljava/lang/String;", 0);
    }

    /** The item's label, read as the compiled reference reads it (no reflection library here). */
    @Override
    public Object get(Object receiver) {
        return ((ListItem) receiver).label;
    }

}
