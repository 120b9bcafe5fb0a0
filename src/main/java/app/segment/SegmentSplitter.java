/*
 * Splits a byte array into segments of at most segmentSize bytes, where two bytes of each hold a
 * big-endian number counting from 1, and joins them into one array.
 */
package app.segment;

import java.nio.ByteBuffer;

public class SegmentSplitter {
    private final ByteBuffer buffer;
    private final int segmentSize;
    private final int segmentCount;

    public SegmentSplitter(byte[] data, int segmentSize) {
        this.buffer = ByteBuffer.wrap(data);
        this.segmentSize = segmentSize;
        this.segmentCount = countSegments(buffer.capacity(), segmentSize);
    }

    public byte[] split() {
        // The output is the data plus two header bytes per segment; 45 bytes at size 22 give 3
        // segments of 20, 20 and 5 data bytes, 51 bytes in all. Empty input gives a count of zero
        // and an empty array.
        ByteBuffer data = ByteBuffer.allocate(segmentCount * 2 + buffer.capacity());
        int segmentId = 0;

        while (buffer.hasRemaining()) {
            int size = Math.min(buffer.remaining(), segmentSize - 2);

            if (size > 0) {
                segmentId++;
                byte[] bytes = new byte[size];
                buffer.get(bytes);

                // Each chunk is prefixed with its two-byte big-endian segment number.
                data.put(new byte[]{(byte) (segmentId >> 8), (byte) segmentId});
                data.put(bytes);
            }
        }
        return data.array();
    }

    private static int countSegments(int size, int segmentSize) {
        return (int) Math.ceil((double) size / (segmentSize - 2));
    }

    public int getSegmentCount() {
        return segmentCount;
    }
}
