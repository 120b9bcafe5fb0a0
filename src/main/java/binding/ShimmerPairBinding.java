/*
 * Binds a ConstraintLayout holding a ShimmerFrameLayout and two placeholder containers, each bound
 * as a FrameBinding. There is no inflate; instances come from bind, which RecyclerBinding calls on
 * its footer view.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import res.Id;

// Связывание для шиммера с двумя парами контейнеров.
public final class ShimmerPairBinding implements ViewBinding {

    // Корневое представление.
    private final ConstraintLayout root;

    // Анимация загрузки.
    public final ShimmerFrameLayout shimmer;

    // Первый заполнитель.
    public final FrameBinding topPlaceholder;

    // Второй заполнитель.
    public final FrameBinding bottomPlaceholder;

    // Конструктор.
    // root - не null.
    // shimmer - не null.
    // topPlaceholder - не null.
    // bottomPlaceholder - не null.
    private ShimmerPairBinding(
        final ConstraintLayout root,
        final ShimmerFrameLayout shimmer,
        final FrameBinding topPlaceholder,
        final FrameBinding bottomPlaceholder
    ) {
        this.root = root;
        this.shimmer = shimmer;
        this.topPlaceholder = topPlaceholder;
        this.bottomPlaceholder = bottomPlaceholder;
    }

    /**
     * Finds the shimmer, then the first and second placeholder views, running FrameBinding.bind on
     * each as soon as it is found. Each step needs the previous one to succeed.
     */
    public static ShimmerPairBinding bind(final View view) {
        int i = Id.shimmer;
        final ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, i);
        if (shimmer != null) {
            i = Id.firstPlaceholder;
            final View topPlaceholderView = ViewBindings.findChildViewById(view, i);
            if (topPlaceholderView != null) {
                // Errors from FrameBinding.bind, such as a placeholder without Id.frame or
                // Id.secondView, propagate as that binding's own NullPointerException.
                final FrameBinding topPlaceholder = FrameBinding.bind(topPlaceholderView);
                i = Id.secondPlaceholder;
                final View bottomPlaceholderView = ViewBindings.findChildViewById(view, i);
                if (bottomPlaceholderView != null) {
                    final FrameBinding bottomPlaceholder = FrameBinding.bind(bottomPlaceholderView);
                    return new ShimmerPairBinding((ConstraintLayout) view, shimmer, topPlaceholder, bottomPlaceholder);
                }
            }
        }
        // i names the first missing id among the three outer lookups, e.g. Id.secondPlaceholder
        // when the shimmer and first placeholder exist.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
