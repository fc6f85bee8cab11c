// Stand-in for the obfuscated Play Core internal logger that PackageVersionProvider (Play Core's
// PackageStateCache) writes to (not served by any registry): a tag-bound logger over android.util.Log.
package app.di;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public int warn(String message, Object... args) {
        return Log.w(tag, args.length > 0 ? String.format(Locale.US, message, args) : message);
    }
}
