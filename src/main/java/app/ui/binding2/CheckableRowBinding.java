package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.ViewBindings;
import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;

/**
 * The viewBinding of the checkable row layout file.
 */
public final class CheckableRowBinding implements ViewBinding {

    /** Holds the root view of this binding. */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The check box view.
     */
    @NonNull
    public final CheckBox checkBox;

    /**
     * The icon view.
     */
    @NonNull
    public final ImageView icon;

    /**
     * The label view.
     */
    @NonNull
    public final TextView label;

    /**
     * The container view.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * The subtitle view.
     */
    @NonNull
    public final TextView subtitle;

    /**
     * Only reached from bind, after all five child views have been found non-null.
     */
    private CheckableRowBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final CheckBox checkBox,
            @NonNull final ImageView icon,
            @NonNull final TextView label,
            @NonNull final ConstraintLayout container,
            @NonNull final TextView subtitle
    ) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.icon = icon;
        this.label = label;
        this.container = container;
        this.subtitle = subtitle;
    }

    /**
     * Returns the root view.
     *
     * @return the root view
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the specified view to this instance.
     *
     * @param rootView the root view to bind
     * @return the {@link CheckableRowBinding} instance
     * @throws NullPointerException if a required view cannot be found for an ID
     */
    @NonNull
    public static CheckableRowBinding bind(@NonNull final View rootView) {
        // The id variable tracks the current lookup so that the exception names the first missing
        // view.
        int id = ViewIds.CHECK_BOX;
        final CheckBox checkBox = ViewBindings.findRequiredChildView(rootView, id);
        if (checkBox != null) {
            id = ViewIds.ICON;
            final ImageView icon = ViewBindings.findRequiredChildView(rootView, id);
            if (icon != null) {
                id = ViewIds.LABEL;
                final TextView label = ViewBindings.findRequiredChildView(rootView, id);
                if (label != null) {
                    id = ViewIds.CONTAINER;
                    // The container is looked up as a ConstraintLayout inside the root, which is
                    // also a ConstraintLayout.
                    final ConstraintLayout container = ViewBindings.findRequiredChildView(rootView, id);
                    if (container != null) {
                        id = ViewIds.SUBTITLE;
                        final TextView subtitle = ViewBindings.findRequiredChildView(rootView, id);
                        if (subtitle != null) {
                            // Casting the root to ConstraintLayout throws ClassCastException when
                            // the root is of another type.
                            return new CheckableRowBinding(
                                    (ConstraintLayout) rootView,
                                    checkBox,
                                    icon,
                                    label,
                                    container,
                                    subtitle
                            );
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id holds the identifier of that view.
        final String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Inflates this viewBinding instance.
     *
     * @param inflater the layout inflater to use
     * @param parent the parent to attach the inflates layout to
     * @param attachToParent {@code true} if the inflates layout is attached to the parent,
     * else {@code false}
     * @return the {@link CheckableRowBinding} instance
     */
    @NonNull
    public static CheckableRowBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The view is inflated detached and added manually afterwards. When attachToParent is
        // true, parent must not be null.
        final View rootView = inflater.inflate(LayoutIds.CHECKABLE_ROW, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
