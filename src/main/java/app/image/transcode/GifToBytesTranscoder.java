/*
 * Copies the byte buffer backing a GIF drawable into a new byte array and wraps it as a resource.
 */
package app.image.transcode;

import java.nio.ByteBuffer;

import app.image.GifDrawable;

import app.payload.ByteArrayResource;

import util.ByteBufferUtils;

import load.Options;

import engine.Resource;

public class GifToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> resource, Options options) {
        GifDrawable drawable = resource.get();
        ByteBuffer buffer = drawable.getBuffer();
        // The output is the data the drawable already holds, not a fresh encoding of its frames.
        byte[] bytes = ByteBufferUtils.toBytes(buffer);
        return new ByteArrayResource(bytes);
    }
}
