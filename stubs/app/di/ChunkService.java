// Stand-in for the obfuscated Play Core asset-delivery service client (AssetPackServiceImpl; Play asset
// delivery is served by no registry here) that ChunkDescriptorCallback answers for: its log.
package app.di;

import android.os.Bundle;

public final class ChunkService {
    public static final Logger log = new Logger("AssetPackServiceImpl");

    /** The connection to the bound asset-delivery service, and the package the calls are made for. */
    public ServiceState connection;
    public String packageName;

    private ChunkService() {}

    /** The options bundle each service call carries; no extra options are set here. */
    public static Bundle callOptions() {
        return new Bundle();
    }
}
