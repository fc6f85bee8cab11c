// Stand-in for the synthetic constructor marker of a generated Google Play services measurement
// message builder (not served by any registry); it carries nothing.
package app.di;

public final class ConstructorTag {
    private ConstructorTag() {
    }
}
