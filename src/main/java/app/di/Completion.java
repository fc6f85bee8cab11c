/*
 * Declares a single-method callback that takes no arguments and returns nothing.
 */
package app.di;

public interface Completion {
    void onDone();
}
