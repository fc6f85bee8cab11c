// Stand-in for the obfuscated Play services measurement flag-group interface that DynamicFilterFlags
// implements (not served by any registry): whether the group is compiled in, and its one flag.
package app.di;

public interface FilterFlagGroup {
    boolean isAvailable();

    boolean isOobFixEnabled();
}
