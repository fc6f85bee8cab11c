// Stand-in for the obfuscated Play Core internal logger that PackageVersionProvider (Play Core's
// PackageStateCache), the service-connection manager (ServiceState) and the asset-pack service
// (ChunkService) write to (not served by any
// registry): a tag-bound logger over android.util.Log.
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

    public int trace(String message) {
        return Log.d(tag, message);
    }

    public int debug(String message) {
        return Log.d(tag, message);
    }

    public int log(String message) {
        return Log.i(tag, message);
    }

    public int error(Throwable error, String message) {
        return Log.e(tag, message, error);
    }
}
