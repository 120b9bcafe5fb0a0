/*
 * Exposes the array produced by ByteUtils.copyOf as a Resource of type byte[], whose size is the
 * array length.
 */
package app.payload;

import app.util.ByteUtils;

import app.resource.Resource;

public class ByteArrayResource implements Resource<byte[]> {

    private final byte[] data;

    public ByteArrayResource(final byte[] data) {
        this.data = ByteUtils.copyOf(data);
    }

    @Override
    public byte[] get() {
        // Returns the stored array itself, so a caller that changes it also changes what later get
        // calls return.
        return data;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public int getSize() {
        // Size is counted in bytes, so a 16-element array reports 16.
        return data.length;
    }

    @Override
    public Class<byte[]> getType() {
        return byte[].class;
    }
}
