/*
 * Binds a ConstraintLayout holding a header, a shimmer section and a RecyclerView list. bind finds
 * the header and shimmer containers by id and binds them with ButtonTextBinding and
 * ShimmerSectionBinding. It then finds the list under Id.itemList. inflate first builds the tree
 * from Layout.shimmerList.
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
public final class ShimmerListBinding implements ViewBinding {

    // Корневое представление.
    private final ConstraintLayout root;

    // Заголовок.
    public final ButtonTextBinding header;

    // Шиммер.
    public final ShimmerSectionBinding shimmerSection;

    // Список.
    public final RecyclerView list;

    // Конструктор.
    // root - не null.
    // header - не null.
    // shimmerSection - не null.
    // list - не null.
    private ShimmerListBinding(
        final ConstraintLayout root,
        final ButtonTextBinding header,
        final ShimmerSectionBinding shimmerSection,
        final RecyclerView list
    ) {
        this.root = root;
        this.header = header;
        this.shimmerSection = shimmerSection;
        this.list = list;
    }

    /**
     * The order is header, shimmer section, list. The nested binds run before the list lookup, so
     * a missing child inside the header is reported before a missing list.
     */
    public static ShimmerListBinding bind(final View view) {
        int i = Id.header;
        final View headerView = ViewBindings.findChildViewById(view, i);
        if (headerView != null) {
            final ButtonTextBinding header = ButtonTextBinding.bind(headerView);
            i = Id.shimmerSection;
            final View shimmerSectionView = ViewBindings.findChildViewById(view, i);
            if (shimmerSectionView != null) {
                // Unlike RecyclerBinding, the view under Id.shimmerSection is bound as a
                // ShimmerSectionBinding, whose placeholders are SingleFrameBinding containers.
                final ShimmerSectionBinding shimmerSection = ShimmerSectionBinding.bind(shimmerSectionView);
                i = Id.itemList;
                final RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (list != null) {
                    return new ShimmerListBinding((ConstraintLayout) view, header, shimmerSection, list);
                }
            }
        }
        // For the outer lookups, i names the first missing id, for example Id.itemList when header
        // and shimmer section are present.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * A non-null parent is needed when attachToParent is true, since the view is added with
     * addView after inflation.
     */
    public static ShimmerListBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(Layout.shimmerList, parent, false);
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
