// Stand-in for the obfuscated data-transport database step that the copied MultiAdapter's kind 0 is handed
// (served by no registry here): it gives its result.
package app.di;

public interface SqlDatabase {
    Object getResult();
}
