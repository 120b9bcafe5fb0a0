/*
 * Namespace for the session factory interface and its byte helper; it cannot be instantiated.
 */
package app.operation;

/** Holds the session factory type that every car-key use case is given. */
public final class SessionTarget {

    private SessionTarget() {
    }

    /** Handed to every use case; it carries no state of its own. */
    public interface TargetSessionFactory {

        /** The low {@code length} bytes of value, most significant first. */
        static byte[] intToBytes(int value, int length) {
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                // Big-endian order. intToBytes(258, 2) gives {1, 2}. Bytes above length are
                // dropped, so intToBytes(258, 1) gives {2}.
                bytes[i] = (byte) (value >>> (8 * (length - 1 - i)));
            }
            return bytes;
        }
    }
}
