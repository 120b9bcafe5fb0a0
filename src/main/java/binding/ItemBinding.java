/*
 * Binds a list item with a title, divider, icon, subtitle and caption under a ConstraintLayout
 * root. inflate creates the tree from Layout.item and hands it to bind, which fills the final
 * fields. root and content refer to the same view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Id;
import res.Layout;

// Связывание для элемента списка.
public final class ItemBinding implements ViewBinding {

    // Корневое представление.
    private final ConstraintLayout root;

    // Заголовок.
    public final TextView title;

    // Разделитель.
    public final View divider;

    // Корневое представление.
    public final ConstraintLayout content;

    // Иконка.
    public final ImageView icon;

    // Подзаголовок.
    public final TextView subtitle;

    // Подпись.
    public final TextView caption;

    // Конструктор.
    // root - не null.
    // title - не null.
    // divider - не null.
    // content - не null.
    // icon - не null.
    // subtitle - не null.
    // caption - не null.
    private ItemBinding(
        final ConstraintLayout root,
        final TextView title,
        final View divider,
        final ConstraintLayout content,
        final ImageView icon,
        final TextView subtitle,
        final TextView caption
    ) {
        this.root = root;
        this.title = title;
        this.divider = divider;
        this.content = content;
        this.icon = icon;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    /**
     * Lookups run title, divider, icon, subtitle, caption, each only after the previous one
     * succeeds.
     */
    public static ItemBinding bind(final View view) {
        int i = Id.itemTitle;
        final TextView title = (TextView) ViewBindings.findChildViewById(view, i);
        if (title != null) {
            i = Id.divider;
            final View divider = ViewBindings.findChildViewById(view, i);
            if (divider != null) {
                // The root cast runs after the divider is found but before the icon lookup. A root
                // of another type therefore throws ClassCastException even if later children are
                // missing.
                final ConstraintLayout content = (ConstraintLayout) view;
                // The icon is looked up under Id.secondView, the id FrameBinding uses for its
                // second FrameLayout, and is cast to ImageView.
                i = Id.secondView;
                final ImageView icon = (ImageView) ViewBindings.findChildViewById(view, i);
                if (icon != null) {
                    i = Id.itemSubtitle;
                    final TextView subtitle = (TextView) ViewBindings.findChildViewById(view, i);
                    if (subtitle != null) {
                        i = Id.caption;
                        final TextView caption = (TextView) ViewBindings.findChildViewById(view, i);
                        if (caption != null) {
                            return new ItemBinding(content, title, divider, content, icon, subtitle, caption);
                        }
                    }
                }
            }
        }
        // i names the first missing child; with title and divider present but no icon, the message
        // names Id.secondView.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * Adds the inflated view to the parent only when asked, so parent must be non-null in that
     * case.
     */
    public static ItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(Layout.item, parent, false);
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
