// Stand-in for the obfuscated Play services phenotype constants (PhenotypeConstants; not served by any
// registry): the content URI under which the phenotype provider serves one package's flags.
package app.di;

import android.net.Uri;

public final class FlagUris {
    private FlagUris() {}

    public static Uri fromAuthority(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
