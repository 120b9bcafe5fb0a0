/*
 * Turns a bitmap resource into an encoded byte array by compressing it with a fixed format and
 * quality, then releasing the source resource.
 */
package app.image.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.payload.ByteArrayResource;

import load.Options;

import engine.Resource;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapToBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = resource.get();
        bitmap.compress(format, quality, stream);
        // Recycling comes only after compress has read every pixel; the bytes returned come from
        // toByteArray, a copy that lives on after the bitmap is released.
        resource.recycle();
        return new ByteArrayResource(stream.toByteArray());
    }
}
