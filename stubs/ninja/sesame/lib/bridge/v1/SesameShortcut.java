// Stand-in for the Sesame bridge library's shortcut record (ninja.sesame.lib.bridge.v1.SesameShortcut),
// which no registry serves. It holds the fields that the launcher reads from a Sesame shortcut.
package ninja.sesame.lib.bridge.v1;

import android.net.Uri;

public class SesameShortcut {
    public final String type;
    public final String packageName;
    public final String componentName;
    public final String plainLabel;
    public final Uri iconUri;

    public SesameShortcut(String type, String packageName, String componentName, String plainLabel, Uri iconUri) {
        this.type = type;
        this.packageName = packageName;
        this.componentName = componentName;
        this.plainLabel = plainLabel;
        this.iconUri = iconUri;
    }
}
