// Stand-in for the obfuscated Play Core in-app-update callback base that InstallCallbackHolder
// extends (no registry serves it under this name); it carries no behaviour of its own.
package app.di;

public abstract class CallbackBase {
}
