/*
 * Binds a ConstraintLayout that holds two FrameLayout children, the first found under Id.frame and
 * the second under Id.secondView. Instances come only from bind, which ShimmerPairBinding calls on
 * its placeholder views.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Id;

// Связывание для пары контейнеров.
public final class FrameBinding implements ViewBinding {

    // Корневое представление.
    private final ConstraintLayout root;

    // Первый контейнер.
    public final FrameLayout firstFrame;

    // Второй контейнер.
    public final FrameLayout secondFrame;

    // Конструктор.
    // root - не null.
    // firstFrame - не null.
    // secondFrame - не null.
    private FrameBinding(final ConstraintLayout root, final FrameLayout firstFrame, final FrameLayout secondFrame) {
        this.root = root;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
    }

    /**
     * The second lookup runs only after the first succeeds, so i names whichever frame was missing
     * first in the exception message. The root and both children must be of the cast types, or a
     * ClassCastException is thrown.
     */
    public static FrameBinding bind(final View view) {
        int i = Id.frame;
        final FrameLayout first = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (first != null) {
            i = Id.secondView;
            final FrameLayout second = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (second != null) {
                return new FrameBinding((ConstraintLayout) view, first, second);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
