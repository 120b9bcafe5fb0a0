/*
 * Binds a detail list item: a ConstraintLayout root holding an image, a name, a divider and four
 * text views for title, subtitle, detail and footnote. inflate creates the tree from Layout.detail
 * and passes it to bind, which resolves the seven children in order and builds the instance. The
 * root is stored twice, as the private root returned by getRoot and as the public content field,
 * so both refer to one view.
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

// Связывание для элемента расширенного списка.
public final class DetailBinding implements ViewBinding {

    // Корневое представление.
    private final ConstraintLayout root;

    // Изображение.
    public final ImageView image;

    // Имя.
    public final TextView name;

    // Разделитель.
    public final View divider;

    // Заголовок.
    public final TextView title;

    // Подпись.
    public final TextView subtitle;

    // Подробности.
    public final TextView detail;

    // Примечание.
    public final TextView footnote;

    // Корневое представление.
    public final ConstraintLayout content;

    // Конструктор.
    // root - не null.
    // image - не null.
    // name - не null.
    // divider - не null.
    // title - не null.
    // subtitle - не null.
    // detail - не null.
    // footnote - не null.
    // content - не null.
    private DetailBinding(
        final ConstraintLayout root,
        final ImageView image,
        final TextView name,
        final View divider,
        final TextView title,
        final TextView subtitle,
        final TextView detail,
        final TextView footnote,
        final ConstraintLayout content
    ) {
        this.root = root;
        this.image = image;
        this.name = name;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.footnote = footnote;
        this.content = content;
    }

    /**
     * Lookups run in the order image, name, divider, title, subtitle, detail, footnote, each gated
     * on the one before. The divider is kept as a plain View, so any view type passes there. The
     * others are cast and throw ClassCastException on a mismatch.
     */
    public static DetailBinding bind(final View view) {
        int i = Id.image;
        final ImageView image = (ImageView) ViewBindings.findChildViewById(view, i);
        if (image != null) {
            i = Id.detailName;
            final TextView name = (TextView) ViewBindings.findChildViewById(view, i);
            if (name != null) {
                i = Id.divider;
                final View divider = ViewBindings.findChildViewById(view, i);
                if (divider != null) {
                    i = Id.detailTitle;
                    final TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                    if (title != null) {
                        i = Id.detailSubtitle;
                        final TextView subtitle = (TextView) ViewBindings.findChildViewById(view, i);
                        if (subtitle != null) {
                            i = Id.detail;
                            final TextView detail = (TextView) ViewBindings.findChildViewById(view, i);
                            if (detail != null) {
                                i = Id.footnote;
                                final TextView footnote = (TextView) ViewBindings.findChildViewById(view, i);
                                if (footnote != null) {
                                    // The cast happens only after every child is found, and the
                                    // same object is passed for both root and content.
                                    final ConstraintLayout content = (ConstraintLayout) view;
                                    return new DetailBinding(
                                        content,
                                        image,
                                        name,
                                        divider,
                                        title,
                                        subtitle,
                                        detail,
                                        footnote,
                                        content
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the failed lookup. For example, with image, name and divider present
        // but no title, the message names Id.detailTitle.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * The parent is passed to inflate only for layout parameters, since attachment is left to the
     * explicit addView. A null parent works only when attachToParent is false.
     */
    public static DetailBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(Layout.detail, parent, false);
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
