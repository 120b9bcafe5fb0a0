/*
 * Binds a ConstraintLayout holding a ShimmerFrameLayout and two placeholder containers bound as
 * SingleFrameBinding. It uses the same three ids as ShimmerPairBinding but expects placeholders
 * with one FrameLayout each. ShimmerListBinding calls bind on its shimmer section view.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import res.Id;

// Связывание для шиммера с двумя заполнителями.
public final class ShimmerSectionBinding implements ViewBinding {

    // Корневое представление.
    private final ConstraintLayout root;

    // Анимация загрузки.
    public final ShimmerFrameLayout shimmer;

    // Первый вью.
    public final SingleFrameBinding firstFrame;

    // Второй вью.
    public final SingleFrameBinding secondFrame;

    // Конструктор.
    // root - не null.
    // shimmer - не null.
    // firstFrame - не null.
    // secondFrame - не null.
    private ShimmerSectionBinding(
        final ConstraintLayout root,
        final ShimmerFrameLayout shimmer,
        final SingleFrameBinding firstFrame,
        final SingleFrameBinding secondFrame
    ) {
        this.root = root;
        this.shimmer = shimmer;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
    }

    /**
     * The lookup order is shimmer, first placeholder, second placeholder. Each placeholder is
     * bound right after it is found, so a placeholder missing Id.frame fails before the next outer
     * lookup runs.
     */
    public static ShimmerSectionBinding bind(final View view) {
        int i = Id.shimmer;
        final ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, i);
        if (shimmer != null) {
            i = Id.firstPlaceholder;
            final View firstFrameView = ViewBindings.findChildViewById(view, i);
            if (firstFrameView != null) {
                final SingleFrameBinding firstFrame = SingleFrameBinding.bind(firstFrameView);
                i = Id.secondPlaceholder;
                final View secondFrameView = ViewBindings.findChildViewById(view, i);
                if (secondFrameView != null) {
                    final SingleFrameBinding secondFrame = SingleFrameBinding.bind(secondFrameView);
                    return new ShimmerSectionBinding((ConstraintLayout) view, shimmer, firstFrame, secondFrame);
                }
            }
        }
        // i holds the first missing outer id; errors from the nested SingleFrameBinding.bind reach
        // the caller with that binding's own message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
