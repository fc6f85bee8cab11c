/*
 * An output stream that splits incoming bytes into entries, using headers parsed by a
 * DownloadBuffer. Each entry goes to one of three places: a cached entry goes into CacheWriter at
 * growing offsets, a file entry streams into a file under cacheDirectory, and any other entry is
 * written into CacheWriter after its header data. The counters remainingBytes and bytesWritten
 * carry progress from one write call to the next, so an entry body may be split across any number
 * of calls. The single-byte and whole-array overloads both route into the ranged write.
 */
package app.di;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DownloadOutputStream extends OutputStream {


    public final CacheWriter cacheWriter;
    public final File cacheDirectory;
    public final DownloadBuffer buffer = new DownloadBuffer();



    public long bytesWritten;
    public FileOutputStream currentFileStream;
    public DownloadEntry currentEntry;
    public long remainingBytes;


    public DownloadOutputStream(File cacheDir, CacheWriter cacheWriter) {
        this.cacheDirectory = cacheDir;
        this.cacheWriter = cacheWriter;
    }

    @Override
    public final void write(int oneByte) throws IOException {
        write(new byte[]{(byte) oneByte}, 0, 1);
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    @Override
    public final void write(byte[] buf, int off, int count) throws IOException {

        int offset = off;
        int remaining = count;

        while (remaining > 0) {
            // A new header is parsed only when nothing of the current entry is pending. Once a
            // cached entry starts, bytesWritten stays nonzero, so all later input goes to that
            // entry.
            boolean needsNewEntry = (remainingBytes == 0 && bytesWritten == 0);

            if (needsNewEntry) {
                // A result of -1 ends the call at once, and none of the remaining bytes are
                // processed by this stream.
                int bytesRead = buffer.fill(buf, offset, remaining);

                if (bytesRead == -1) {
                    return;
                }

                offset += bytesRead;
                remaining -= bytesRead;

                currentEntry = buffer.nextEntry();

                if (currentEntry.isCached()) {
                    // A cached entry's data is written at offset 0 and bytesWritten starts just
                    // past it. Later chunks are appended from there with no size limit.
                    remainingBytes = 0;
                    cacheWriter.writeBytes(currentEntry.getData(), 0, currentEntry.getData().length);
                    bytesWritten = currentEntry.getData().length;
                } else if (currentEntry.isFile() && !currentEntry.isSkipped()) {
                    cacheWriter.writeMetadata(currentEntry.getData());

                    File outputFile = new File(cacheDirectory, currentEntry.getPath());

                    // Reject entries that would resolve outside the target directory
                    if (!outputFile.getCanonicalPath().startsWith(cacheDirectory.getCanonicalPath() + File.separator)) {
                        throw new IOException("Entry is outside of the target directory");
                    }

                    // The parent directories are created after the path check passes, so nothing
                    // is created for a rejected entry.
                    outputFile.getParentFile().mkdirs();

                    remainingBytes = currentEntry.getSize();
                    currentFileStream = new FileOutputStream(outputFile);
                } else {
                    byte[] data = currentEntry.getData();
                    cacheWriter.writeBytes(data, 0, data.length);
                    // For these entries remainingBytes counts body bytes still to come. It drives
                    // the write offset computed below.
                    remainingBytes = currentEntry.getSize();
                }
            }

            if (currentEntry.isSkipped()) {
                continue;
            }

            int chunkSize;

            if (currentEntry.isCached()) {
                cacheWriter.writeAt(bytesWritten, buf, offset, remaining);
                bytesWritten += remaining;
                chunkSize = remaining;
            } else if (currentEntry.isFile()) {
                // The cast cannot overflow, because the minimum is never larger than remaining,
                // which is an int.
                chunkSize = (int) Math.min(remaining, remainingBytes);
                currentFileStream.write(buf, offset, chunkSize);
                remainingBytes -= chunkSize;

                // The stream is closed as soon as its body is complete. Both counters are then
                // zero, so the next loop pass parses a new header.
                if (remainingBytes == 0) {
                    currentFileStream.close();
                }
            } else {
                chunkSize = (int) Math.min(remaining, remainingBytes);
                int entryHeaderSize = currentEntry.getData().length;
                long entryDataSize = currentEntry.getSize();
                long entryOffset = entryHeaderSize + entryDataSize;
                // The body follows the header data. For example, a 10-byte header, size 100 and
                // remainingBytes 70 give offset 10 + 100 - 70 = 40, right after the 30 body bytes
                // already written.
                long writeOffset = entryOffset - remainingBytes;

                cacheWriter.writeAt(writeOffset, buf, offset, chunkSize);
                remainingBytes -= chunkSize;
            }

            // Both branches that limit chunkSize to remainingBytes stop exactly at the entry's
            // end, so the leftover input starts the next entry.
            offset += chunkSize;
            remaining -= chunkSize;
        }
    }

    @Override
    public void close() throws IOException {
        // A file entry cut short (or whose write threw) still holds its output file open.
        if (currentFileStream != null) {
            currentFileStream.close();
        }
    }
}
