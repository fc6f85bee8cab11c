// Stand-in for the obfuscated Play Core asset-delivery zip header reader (not served by any registry):
// it gathers the bytes of the next zip local file header (30 fixed bytes, then the name and the extra
// field) across writes; a block that does not start with a local file header signature is the
// archive's tail and ends the headers.
package app.di;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class DownloadBuffer {
    private static final int LOCAL_HEADER_SIGNATURE = 0x04034b50;
    private static final int FIXED_HEADER_SIZE = 30;

    private final ByteArrayOutputStream header = new ByteArrayOutputStream();
    private int needed = 4;

    /** Takes header bytes from buf; returns how many it took once the header is whole, -1 while it needs more. */
    public int fill(byte[] buf, int off, int len) {
        int taken = 0;
        while (header.size() < needed) {
            if (taken == len) {
                return -1;
            }
            int count = Math.min(needed - header.size(), len - taken);
            header.write(buf, off + taken, count);
            taken += count;
            if (header.size() == needed) {
                needed = headerSize(header.toByteArray());
            }
        }
        return taken;
    }

    /** The header gathered by fill; the buffer then starts on the next one. */
    public DownloadEntry nextEntry() {
        byte[] data = header.toByteArray();
        header.reset();
        needed = 4;
        ByteBuffer fields = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (fields.getInt(0) != LOCAL_HEADER_SIGNATURE) {
            return new DownloadEntry(data, "", 0, true);
        }
        int nameLength = fields.getShort(26) & 0xffff;
        String path = new String(data, FIXED_HEADER_SIZE, nameLength, StandardCharsets.UTF_8);
        return new DownloadEntry(data, path, fields.getInt(18) & 0xffffffffL, false);
    }

    private static int headerSize(byte[] data) {
        ByteBuffer fields = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length == 4) {
            return fields.getInt(0) == LOCAL_HEADER_SIGNATURE ? FIXED_HEADER_SIZE : 4;
        }
        if (data.length == FIXED_HEADER_SIZE) {
            return FIXED_HEADER_SIZE + (fields.getShort(26) & 0xffff) + (fields.getShort(28) & 0xffff);
        }
        return data.length;
    }
}
