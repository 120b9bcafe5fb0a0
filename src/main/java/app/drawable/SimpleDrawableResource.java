/*
 * Concrete holder for any Drawable that can only be created through wrap, which returns null for a
 * null drawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import s3.c_2;

final class SimpleDrawableResource extends DrawableResource<Drawable> {

    @Nullable
    static c_2<Drawable> wrap(@Nullable Drawable drawable) {
        return drawable != null ? new SimpleDrawableResource(drawable) : null;
    }

    private SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @NonNull
    @Override
    public Class<Drawable> d() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int c() {
        // Size is width times height times 4, never below 1. A 10 by 20 drawable gives 800, while
        // one reporting -1 for width and 20 for height gives -80, which is clamped to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void b() {
        // Do nothing.
    }
}
