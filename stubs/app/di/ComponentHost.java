// Stand-in for the unidentified library host that the copied DrawableUtils' second constructor takes and does not
// keep; not served by any registry, and nothing of it is called.
package app.di;

public final class ComponentHost {
}
