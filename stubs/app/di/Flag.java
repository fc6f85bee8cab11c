// Stand-in for the obfuscated Play services measurement flag-group interface that RolloutFlag implements
// (not served by any registry): the flag's value, and whether the group is compiled in.
package app.di;

public interface Flag {
    boolean getFlag();

    boolean isEnabled();
}
