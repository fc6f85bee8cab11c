// Stand-in for the obfuscated Play Core asset-delivery zip entry header (not served by any registry):
// one header read by DownloadBuffer. A cached entry is the archive's tail (no local file header: the
// central directory), which goes to the cache whole; an entry with no data after its header is
// skipped; the others are files, or directories ending in '/'.
package app.di;

public final class DownloadEntry {
    private final byte[] data;
    private final String path;
    private final long size;
    private final boolean cached;

    public DownloadEntry(byte[] data, String path, long size, boolean cached) {
        this.data = data;
        this.path = path;
        this.size = size;
        this.cached = cached;
    }

    public byte[] getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isFile() {
        return !cached && !path.endsWith("/");
    }

    public boolean isSkipped() {
        return !cached && size == 0;
    }
}
