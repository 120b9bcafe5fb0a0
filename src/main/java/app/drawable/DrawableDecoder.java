/*
 * Wraps each non-null source Drawable unchanged in a SimpleDrawableResource, ignoring the
 * requested width, height and options, and b accepts every source.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import q3.h_2;
import q3.j_2;
import s3.c_2;

public class DrawableDecoder implements j_2<Drawable, Drawable> {

    @Nullable
    @Override
    public c_2<Drawable> a(
            @NonNull Drawable source, int width, int height, @NonNull h_2 options) {
        return SimpleDrawableResource.wrap(source);
    }

    @Override
    public boolean b(@NonNull Drawable source, @NonNull h_2 options) {
        return true;
    }
}
