/*
 * Holds two byte arrays fixed at construction, and its getters return those same array references
 * without copying them.
 */
package app.bytes;

/**
 * Pair of byte arrays
 */
public final class BytePair {
    private final byte[] first;
    private final byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public final byte[] getSecond() {
        return second;
    }

    public final byte[] getFirst() {
        return first;
    }
}
