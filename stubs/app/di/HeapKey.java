// Stand-in for kotlinx.coroutines' internal AtomicOp (removed from the kotlinx.coroutines on this build's
// path), which the copied OpDescriptor (HeapNode) reads: the operation's sequence number, by which two
// descriptors are ordered.
package app.di;

public interface HeapKey<T> {
    long rank();
}
