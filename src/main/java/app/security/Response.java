/*
 * Holds a reply's raw bytes and returns the same array reference.
 */
package app.security;

public class Response {
    private final byte[] data;

    public Response(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

}
