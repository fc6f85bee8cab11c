// Stand-in for the obfuscated Play Core in-app-update service wrapper that InstallCallbackHolder
// keeps a reference to (no registry serves it under this name); no member of it is called.
package app.di;

public final class RequestSource {
}
