/*
 * Single-method contract that reports whether something is currently available.
 */
package app.di;

public interface Availability {
    boolean isAvailable();
}
