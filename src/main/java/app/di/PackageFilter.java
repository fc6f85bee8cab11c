/*
 * Reads this app's own signing certificates from PackageManager and turns each one into a SHA-256
 * hex string. From API 28 the signers come from SigningInfo, and earlier from the GET_SIGNATURES
 * field. A missing package or a missing SHA-256 algorithm is reported to ErrorReporter, and the
 * list comes back empty.
 */
package app.di;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/** The signatures this app is signed with, as the app-list loader checks them. */
public final class PackageFilter {
    private final Context context;

    public PackageFilter(Context context) {
        this.context = context;
    }

    /** The SHA-256 digest of each of the app's signing certificates, in hex; none when unsigned. */
    public List<String> getSignatures() {
        List<String> digests = new ArrayList<>();
        try {
            PackageManager pm = this.context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // A null SigningInfo counts as no signers and yields an empty list.
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                signatures = pm.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures != null) {
                // One digest instance serves all certificates, because digest() resets it after
                // each call.
                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                for (Signature signature : signatures) {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : sha256.digest(signature.toByteArray())) {
                        // Two lowercase hex digits per byte, so each 32-byte digest becomes a
                        // 64-character entry.
                        hex.append(String.format("%02x", b));
                    }
                    digests.add(hex.toString());
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            ErrorReporter.report(e, null);
        }
        return digests;
    }
}
