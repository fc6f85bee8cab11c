// Stand-in for the unnamed library options type that the copied ValueConverter interface's convert
// takes; not served by any registry, and the copy calls none of its members.
package app.di;

public interface ConvertOptions {
}
