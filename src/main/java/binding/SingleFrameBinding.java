/*
 * Binds a ConstraintLayout root with one FrameLayout child found under Id.frame;
 * ShimmerSectionBinding uses it for each placeholder.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Id;

// Связывание для единственного контейнера.
public final class SingleFrameBinding implements ViewBinding {

    // Корневое представление.
    private final ConstraintLayout root;

    // Контейнер.
    public final FrameLayout frame;

    // Конструктор.
    // root - не null.
    // frame - не null.
    private SingleFrameBinding(final ConstraintLayout root, final FrameLayout frame) {
        this.root = root;
        this.frame = frame;
    }

    /**
     * With one lookup the id never changes, so i is final and the exception always names Id.frame.
     * A root that is not a ConstraintLayout, or a child that is not a FrameLayout, throws
     * ClassCastException instead.
     */
    public static SingleFrameBinding bind(final View view) {
        final int i = Id.frame;
        final FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frame != null) {
            return new SingleFrameBinding((ConstraintLayout) view, frame);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
