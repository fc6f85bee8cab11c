// Stand-in for the Firebase crash reporter's event-file naming constants (private in its report
// persistence, and the artifact is not on the path), read by the copied ItemComparator: event files are
// named "event" and a ten-digit counter, in UTF-8.
package app.di;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class FileNames {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public static final int PREFIX_LENGTH = "event".length() + 10;

    private FileNames() {
    }
}
