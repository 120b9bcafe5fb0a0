/*
 * Adapts a bitmap resource into a BitmapDrawable resource through Glide's lazy wrapper, which
 * builds the drawable from the stored Resources when it is requested.
 */
package app.image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import util.ByteUtils;

import load.Options;

import engine.Resource;

public class BitmapToDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapToDrawableTranscoder(Resources resources) {
        this.resources = ByteUtils.requireNonNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        // The input resource is not recycled here; it stays held by the returned wrapper.
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }
}
