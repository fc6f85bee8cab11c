/*
 * Declares no members, so it serves only to tag implementing types.
 */
package app.di;

public interface EmptyMarker {
}
