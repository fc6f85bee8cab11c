// Stand-in for the obfuscated Play Core internal logger that InstallCallbackHolder creates with
// its log tag (no registry serves it under this name); it keeps the tag it is given.
package app.di;

public final class CallbackLabel {
    public final String tag;

    public CallbackLabel(String tag) {
        this.tag = tag;
    }
}
