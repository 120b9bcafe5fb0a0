/*
 * Binds a list item with two icons, a divider, a title and a subtitle under a ConstraintLayout
 * root. inflate creates the tree from Layout.iconItem and passes it to bind, which resolves the
 * five children in order. The root is kept both as the private root behind getRoot and as the
 * public content field.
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

// Связывание для элемента списка с двумя значками.
public final class IconItemBinding implements ViewBinding {

    // Корневое представление.
    private final ConstraintLayout root;

    // Первый значок.
    public final ImageView leftIcon;

    // Второй значок.
    public final ImageView rightIcon;

    // Разделитель.
    public final View divider;

    // Заголовок.
    public final TextView title;

    // Подпись.
    public final TextView subtitle;

    // Корневое представление.
    public final ConstraintLayout content;

    // Конструктор.
    // root, не null.
    // leftIcon - не null.
    // rightIcon - не null.
    // divider - не null.
    // title - не null.
    // subtitle - не null.
    // content - не null.
    private IconItemBinding(
        final ConstraintLayout root,
        final ImageView leftIcon,
        final ImageView rightIcon,
        final View divider,
        final TextView title,
        final TextView subtitle,
        final ConstraintLayout content
    ) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
    }

    /**
     * The left icon is found under Id.image, the same id DetailBinding uses for its image, and the
     * right icon under Id.secondIcon. Each later lookup runs only when the earlier ones found
     * their views.
     */
    public static IconItemBinding bind(final View view) {
        int i = Id.image;
        final ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, i);
        if (leftIcon != null) {
            i = Id.secondIcon;
            final ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, i);
            if (rightIcon != null) {
                i = Id.divider;
                // The divider is kept as a plain View, so no cast can fail for it.
                final View divider = ViewBindings.findChildViewById(view, i);
                if (divider != null) {
                    i = Id.iconItemTitle;
                    final TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                    if (title != null) {
                        i = Id.iconItemSubtitle;
                        final TextView subtitle = (TextView) ViewBindings.findChildViewById(view, i);
                        if (subtitle != null) {
                            // Reached only with all five children present; a root that is not a
                            // ConstraintLayout throws ClassCastException here.
                            final ConstraintLayout content = (ConstraintLayout) view;
                            return new IconItemBinding(
                                content,
                                leftIcon,
                                rightIcon,
                                divider,
                                title,
                                subtitle,
                                content
                            );
                        }
                    }
                }
            }
        }
        // i is the id of the first missing child, e.g. Id.secondIcon when only the left icon
        // exists. getResourceName turns it into the name shown in the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * Attachment is done by addView rather than by inflate, and it needs a non-null parent when
     * attachToParent is true.
     */
    public static IconItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(Layout.iconItem, parent, false);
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
