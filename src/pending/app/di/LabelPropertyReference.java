package app.di;

/**
 * Property reference to CustomWidgetConfig.label, used as the label extractor when joining item
 * names.
 */
public final class LabelPropertyReference extends PropertyRef {

    public static final LabelPropertyReference INSTANCE = new LabelPropertyReference();

    public LabelPropertyReference() {
        super(CustomWidgetConfig.class, "label", "getLabel()Ljava/lang/String;", 0);
    }

}
