// Stand-in for the unidentified library key source that TimedKey (a copied library class) takes and
// does not read; no registry serves it.
package app.di;

public interface KeySource {
}
