// Stand-in for the obfuscated library map-constructor interface (an object constructor that hands out
// a new map) that the copied LauncherUtils implements; not served by any registry.
package app.di;

public interface MapFactory {
    Object createMap();
}
