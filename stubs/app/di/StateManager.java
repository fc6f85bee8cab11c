// Stand-in for the obfuscated Google Play services state store whose class the copied SpanUtils initializes
// (Components.storage) before reading its value; not served by any registry, and nothing of it is called.
package app.di;

public final class StateManager {
}
