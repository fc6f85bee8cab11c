// Stand-in for the unnamed library result type that the copied ValueConverter interface's convert
// returns; not served by any registry, and the copy calls none of its members.
package app.di;

public interface AbstractEncoder {
}
