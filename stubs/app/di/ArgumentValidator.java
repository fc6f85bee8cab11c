// Stand-in for an obfuscated Google Play services measurement internal (the embedded script
// interpreter) that only the copied LauncherUtils uses; not served by any registry.
package app.di;

import java.util.List;

public final class ArgumentValidator {
    public static void checkArity(String name, int count, List<?> arguments) {
        if (arguments.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s", name, count, arguments.size()));
        }
    }
}
