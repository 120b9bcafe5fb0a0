/*
 * Binds a ConstraintLayout that holds a header, a RecyclerView list and a footer shimmer. The
 * header and footer are sub-layouts: bind finds each container view by id and passes it to
 * ButtonTextBinding.bind or ShimmerPairBinding.bind, so the nested bindings run their own lookups.
 * inflate builds the tree from Layout.recycler before binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Id;
import res.Layout;

// Связывание для списка с заголовком и шиммером.
public final class RecyclerBinding implements ViewBinding {

    // Корневое представление.
    private final ConstraintLayout root;

    // Заголовок.
    public final ButtonTextBinding header;

    // Список.
    public final RecyclerView list;

    // Шиммер.
    public final ShimmerPairBinding footer;

    // Конструктор.
    // root - не null.
    // header - не null.
    // list - не null.
    // footer - не null.
    private RecyclerBinding(
        final ConstraintLayout root,
        final ButtonTextBinding header,
        final RecyclerView list,
        final ShimmerPairBinding footer
    ) {
        this.root = root;
        this.header = header;
        this.list = list;
        this.footer = footer;
    }

    public static RecyclerBinding bind(final View view) {
        int i = Id.header;
        final View headerView = ViewBindings.findChildViewById(view, i);
        if (headerView != null) {
            // A failure inside the nested bind throws its own NullPointerException naming the
            // nested id, and that exception passes straight through this method.
            final ButtonTextBinding header = ButtonTextBinding.bind(headerView);
            i = Id.list;
            final RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (list != null) {
                // The footer container is found under Id.shimmerSection and bound as a
                // ShimmerPairBinding, so it must hold a shimmer and two FrameBinding placeholders.
                i = Id.shimmerSection;
                final View footerView = ViewBindings.findChildViewById(view, i);
                if (footerView != null) {
                    final ShimmerPairBinding footer = ShimmerPairBinding.bind(footerView);
                    return new RecyclerBinding((ConstraintLayout) view, header, list, footer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * Inflates without attaching so the parent only informs layout parameters, then adds the view
     * when attachToParent is true.
     */
    public static RecyclerBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(Layout.recycler, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
