/*
 * Static helpers for big-endian conversion between ints and 1-, 2- or 4-byte arrays, plus a null
 * check that throws IllegalArgumentException with the given message.
 */
package app.security;

public class ByteUtils {
    public static int bytesToInt(byte[] bytes) {
        int length = bytes.length;

        if (length == 4) {
            // The top byte stays signed, so the sign fills the high bits; {0x00,0x00,0x01,0x02}
            // gives 258.
            return (bytes[0] << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
        }

        if (length != 2) {
            // Any other length returns only the first byte, sign-extended; an empty array throws.
            return (bytes[0]);
        }

        // Read unsigned, so {0xFF,0xFF} gives 65535.
        return (((bytes[0] & 0xFF) << 8) | ((bytes[1]) & 0xFF));
    }

    public static <T> T checkNotNull(T t, String str) {
        if (!isNull(t)) {
            return t;
        }
        throw new IllegalArgumentException(str);
    }

    public static byte[] intToBytes(int value ,int size){
        switch (size){
            case 1:
                return new byte[] { (byte) value};
            case 2:
                // Higher bits are dropped; 258 gives {0x01,0x02}.
                return new byte[] {(byte) (value >> 8), (byte) (value)};
            case 4:
                return new byte[] {(byte) (value >>> 24), (byte) (value >> 16),
                        (byte) (value >> 8), (byte) (value)};
            default:
                throw new IndexOutOfBoundsException("Can only be 1, 2 or 4");
        }
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

}
