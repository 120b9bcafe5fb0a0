/*
 * Encodes a drawable resource to bytes by choosing one of two injected transcoders from the
 * drawable's runtime type. A BitmapDrawable has its bitmap taken out and rewrapped as a bitmap
 * resource tied to the shared pool before going to the bitmap transcoder. A GifDrawable resource
 * goes to the GIF transcoder as the same object, only retyped.
 */
package app.image.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.image.GifDrawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import load.Options;

import engine.Resource;

import pool.BitmapPool;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableToBytesTranscoder(
            BitmapPool bitmapPool,
            ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> resource, Options options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            BitmapResource wrapped = BitmapResource.obtain(bitmap, bitmapPool);
            return bitmapTranscoder.transcode(wrapped, options);
        }

        if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(toGifResource(resource), options);
        }

        // Any other drawable type, such as a color drawable, yields null rather than an exception,
        // so callers must handle a null result.
        return null;
    }

    private static Resource<GifDrawable> toGifResource(Resource<Drawable> resource) {
        // The cast passes through a wildcard type to get past generic type checks; it is only
        // reached after the instanceof test, so the resource holds a GifDrawable.
        return (Resource<GifDrawable>) (Resource<?>) resource;
    }
}
