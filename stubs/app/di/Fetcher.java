// Stand-in for the unnamed library type the copied DefaultRequest is built from (first argument);
// no registry serves it and the copy calls none of its members.
package app.di;

public interface Fetcher {
}
