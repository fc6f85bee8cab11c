// Stand-in for the obfuscated library supplier interface that the copied SpanUtils implements under the name
// MapFactory (not served by any registry); the MapFactory in stubs/app/di is another type of that name, so the
// copy imports this one. Its one method hands out the supplied value.
package app.di.lib;

public interface MapFactory {
    Object awaitResult();
}
