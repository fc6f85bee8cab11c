// Stand-in for the obfuscated library store that the copied SpanUtils declares a shared field of and never
// sets or reads; not served by any registry.
package app.di;

public final class SharedStore {
}
