/*
 * Declares a one-method factory that builds a T by drawing what it needs from a ServiceLocator.
 */
package app.di;

public interface Converter<T> {
    T convert(ServiceLocator locator);
}
