/*
 * Declares a single no-argument refresh call for implementers to provide.
 */
package app.di;

public interface Refreshable {

    void refresh();
}
