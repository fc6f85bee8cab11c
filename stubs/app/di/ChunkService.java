// Stand-in for the obfuscated Play Core asset-delivery service client (AssetPackServiceImpl; Play asset
// delivery is served by no registry here) that ChunkDescriptorCallback answers for: its log.
package app.di;

public final class ChunkService {
    public static final Logger log = new Logger("AssetPackServiceImpl");

    private ChunkService() {}
}
