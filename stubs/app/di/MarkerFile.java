// Stand-in for the obfuscated crash marker of the Firebase crash reporter (served by no registry here):
// the file whose presence tells that the previous run crashed.
package app.di;

import java.io.File;

public final class MarkerFile {
    private final File file;

    public MarkerFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
