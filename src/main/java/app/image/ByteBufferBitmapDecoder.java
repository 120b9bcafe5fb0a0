/*
 * Turns a GIF decoder into a source of single bitmaps, so each decode call uses up one frame of
 * that decoder and hands it out through the shared bitmap pool.
 */
package app.image;

import android.graphics.Bitmap;

import engine.Resource;
import gifdecoder.GifDecoder;
import load.Options;
import load.ResourceDecoder;
import recycle.BitmapPool;

public final class ByteBufferBitmapDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public ByteBufferBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height, Options options) {
        // Wraps the decoder's next frame in a pooled bitmap resource.
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }

    @Override
    public boolean handles(GifDecoder source, Options options) {
        // Every source is accepted, and the width, height and options also play no part in
        // decoding.
        return true;
    }
}
