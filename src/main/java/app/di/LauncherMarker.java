/*
 * Empty interface with no members, so implementing it requires no methods.
 */
package app.di;

public interface LauncherMarker {

}
