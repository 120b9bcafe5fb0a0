/*
 * Holds one drawable and hands out copies: get returns a new drawable from its constant state when
 * there is one, otherwise the held instance itself. Method a calls prepareToDraw on the underlying
 * bitmap for BitmapDrawable and c4.c_2 drawables and ignores other types.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import l4.j_2;
import s3.b_2;
import s3.c_2;

public abstract class DrawableResource<T extends Drawable> implements c_2<T>, b_2 {
    protected final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = j_2.d(drawable);
    }

    @Override
    public void a() {
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof c4.c_2) {
            ((c4.c_2) drawable).e().prepareToDraw();
        }
    }

    @Override
    public final T get() {
        Drawable.ConstantState state = drawable.getConstantState();
        if (state == null) {
            return drawable;
        } else {
            return (T) state.newDrawable();
        }
    }
}
