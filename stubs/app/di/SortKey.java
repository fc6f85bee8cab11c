// Stand-in for the unnamed library's abstract comparable key that the copied IntSortKey (an int key
// compared as unsigned) extends; no registry serves it.
package app.di;

public abstract class SortKey implements Comparable<SortKey> {
}
