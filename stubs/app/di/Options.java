// Stand-in for the unnamed library options type the copied DefaultRequest is built from (second
// argument); no registry serves it and the copy calls none of its members.
package app.di;

public interface Options {
}
