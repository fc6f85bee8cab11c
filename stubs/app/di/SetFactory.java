// Stand-in for the obfuscated library set constructor that the copied SpanUtils implements (a new empty set on
// each call); not served by any registry.
package app.di;

public interface SetFactory {
    Object newEmptySet();
}
