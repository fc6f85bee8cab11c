// Stand-in for the unidentified library task that the merged executor member submit takes in the copied
// AbstractSerialCodec (an R8 merge of several library classes); not served by any registry, and nothing of it is
// called.
package app.di;

public interface TaskHandle {
}
