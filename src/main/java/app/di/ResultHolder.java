/*
 * Declares one method that returns a result object to its caller.
 */
package app.di;

public interface ResultHolder {

    Object awaitResult();
}
