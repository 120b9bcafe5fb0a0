/*
 * Wraps an inflated layout rooted in a ConstraintLayout and exposes its button and label children.
 * bind is the only way to build one, and it fails fast when a child is absent.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Id;

// Связывание для кнопки с подписью.
public final class ButtonTextBinding implements ViewBinding {

    // Корневое представление.
    private final ConstraintLayout root;

    // Кнопка.
    public final Button button;

    // Подпись.
    public final TextView label;

    // Конструктор.
    // root - не null.
    // button - не null.
    // label - не null.
    private ButtonTextBinding(final ConstraintLayout root, final Button button, final TextView label) {
        this.root = root;
        this.button = button;
        this.label = label;
    }

    /**
     * Finds the button, then the label, beneath view. A found view of the wrong type throws
     * ClassCastException at its cast, as does a root that is not a ConstraintLayout.
     */
    public static ButtonTextBinding bind(final View view) {
        int i = Id.button;
        final Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = Id.label;
            final TextView label = (TextView) ViewBindings.findChildViewById(view, i);
            if (label != null) {
                return new ButtonTextBinding((ConstraintLayout) view, button, label);
            }
        }
        // i still holds the last id tried, so the message names the first missing child.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
