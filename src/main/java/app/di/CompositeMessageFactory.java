/*
 * Delegates message creation to the first of its factories that supports a given class.
 */
package app.di;

public final class CompositeMessageFactory implements MessageFactory {
    public final MessageFactory[] factories;

    public CompositeMessageFactory(MessageFactory... factories) {
        this.factories = factories;
    }

    @Override
    public final boolean supports(Class clazz) {
        // Only indices 0 and 1 are consulted, so the array needs at least two entries; their order
        // decides which factory wins.
        for (int i = 0; i < 2; i++) {
            MessageFactory factory = this.factories[i];
            if (factory.supports(clazz)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Message create(Class clazz) {
        for (int i = 0; i < 2; i++) {
            MessageFactory factory = this.factories[i];
            if (factory.supports(clazz)) {
                return factory.create(clazz);
            }
        }
        // Reached when neither consulted factory supports the class.
        throw new UnsupportedOperationException("No factory is available for message type: " + clazz.getName());
    }
}
