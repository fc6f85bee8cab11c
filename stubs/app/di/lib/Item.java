// Stand-in for the unidentified library item that ItemConsumer takes (not served by any registry; the app has
// an Item of its own, so the copied ThrowingConsumer imports this one); nothing of it is called.
package app.di.lib;

public class Item {
}
