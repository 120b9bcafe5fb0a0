/*
 * Rebuilds one block of exactly segmentSize bytes from numbered segments, removing each two-byte
 * header and copying the data in list order. It returns as soon as the block is full and ignores
 * any later segments. A null or too-short segment, an overflow, or running out of segments before
 * the block is full each raise a BAD_MESSAGE protocol error.
 */
package app.segment;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception.SegProtocolException;

import java.util.List;

import io.reactivex.functions.Function;

public class SegmentAssembler implements Function<List<byte[]>, byte[]> {

    private final int segmentSize;

    public SegmentAssembler(int segmentSize) {
        this.segmentSize = segmentSize;
    }

    @Override
    public byte[] apply(List<byte[]> segments) {
        byte[] data = new byte[segmentSize];
        int currentPos = 0;

        for (byte[] segment : segments) {
            if (segment == null || segment.length < 2) {
                throw new SegProtocolException(SegErrorCode.BAD_MESSAGE);
            }

            // A segment numbered 1 restarts assembly at offset zero.
            if (isFirstSegment(segment)) {
                if (segment.length - 2 > segmentSize) {
                    throw new SegProtocolException(SegErrorCode.BAD_MESSAGE);
                }
                System.arraycopy(segment, 2, data, 0, segment.length - 2);
                currentPos = segment.length - 2;

                if (currentPos == segmentSize) {
                    return data;
                }
                continue;
            }

            // Keeps the copy inside the space that remains; with size 10 and 6 bytes already
            // placed, a segment carrying 5 data bytes is rejected. Numbers other than 1 are not
            // checked, so order comes only from list position.
            if (segment.length - 2 > segmentSize - currentPos) {
                throw new SegProtocolException(SegErrorCode.BAD_MESSAGE);
            }
            System.arraycopy(segment, 2, data, currentPos, segment.length - 2);
            currentPos += segment.length - 2;

            if (currentPos == segmentSize) {
                return data;
            }
        }
        throw new SegProtocolException(SegErrorCode.BAD_MESSAGE);
    }

    private static boolean isFirstSegment(byte[] segment) {
        return segment[0] == 0x00 && segment[1] == 0x01;
    }
}
