// Stand-in for the obfuscated Play Core asset-delivery slice-metadata writer (not served by any
// registry): a file that holds the record being downloaded, a header with what follows it, so an
// interrupted download knows where it stopped.
package app.di;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class CacheWriter {
    private final File file;

    public CacheWriter(File file) {
        this.file = file;
    }

    /** Starts a new record with the given bytes. */
    public void writeBytes(byte[] bytes, int off, int len) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes, off, len);
        }
    }

    /** Starts the record of a file being extracted with its header. */
    public void writeMetadata(byte[] header) throws IOException {
        writeBytes(header, 0, header.length);
    }

    /** Writes bytes at a position of the current record. */
    public void writeAt(long position, byte[] bytes, int off, int len) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.seek(position);
            out.write(bytes, off, len);
        }
    }
}
