// Stand-in for Okio's segmented byte string as the copied DrawableUtils searches it: its segments and the
// directory of their cumulative sizes are internal to Okio.
package app.di;

public final class SegmentedBytes {
    public final byte[][] segments;
    public final int[] directory;

    public SegmentedBytes(byte[][] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }
}
