/*
 * Binds a list-row layout with a ConstraintLayout root to a title, an action button and a
 * subtitle. inflate creates the row from RowLayoutIds.layoutId and passes it to bind. bind looks
 * up the three views in order and throws naming the first missing id. The root is exposed twice,
 * through getRoot and through the container field.
 */
package app.binding.row;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rowres.RowLayoutIds;
import rowres.RowViewIds;

public final class RowItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Always the same object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final TextView subtitleText;

    private RowItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull ConstraintLayout container, @NonNull ImageButton action, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.titleText = title;
        this.container = container;
        this.actionButton = action;
        this.subtitleText = subtitle;
    }

    public static RowItemBinding bind(View root) {
        int id;

        id = RowViewIds.titleId;
        TextView title = ViewBindings.findChildViewById(root, id);

        if (title != null) {

            // The root view itself serves as the container
            ConstraintLayout container = (ConstraintLayout) root;

            // The container cast just above throws ClassCastException when root is not a
            // ConstraintLayout, before the action button is looked up.
            id = RowViewIds.actionButtonId;
            ImageButton action = ViewBindings.findChildViewById(root, id);

            if (action != null) {

                id = RowViewIds.subtitleId;
                TextView subtitle = ViewBindings.findChildViewById(root, id);

                if (subtitle != null) {

                    return new RowItemBinding((ConstraintLayout) root, title, container, action, subtitle);
                }
            }
        }

        // Only titleId, actionButtonId or subtitleId can be reported here; the container needs no
        // lookup, so it can never be named as missing.
        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RowItemBinding inflate(LayoutInflater li, ViewGroup parent, boolean attach) {
        // parent may be null only when attach is false, since addView is called on it otherwise.
        final View inflated = li.inflate(RowLayoutIds.layoutId, parent, false);
        if (attach) parent.addView(inflated);
        return bind(inflated);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
