/*
 * Declares a no-argument source that returns an untyped Object each time get is called.
 */
package app.di;

public interface Supplier {
    Object get();
}
