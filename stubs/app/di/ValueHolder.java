// Stand-in for the unidentified library holder whose value field PropertyFunction (a compiled
// `{ it.value }` lambda copied from a library) reads; no registry serves it.
package app.di;

public class ValueHolder {
    public Object value;
}
