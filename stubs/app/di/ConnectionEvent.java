// Stand-in for the unidentified library event that ConnectionManager's listener receives; no registry
// serves it.
package app.di;

public interface ConnectionEvent {
}
