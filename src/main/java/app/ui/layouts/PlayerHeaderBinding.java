/*
 * Wraps the player header layout, which exposes no child views, only its ConstraintLayout root.
 * inflate builds the view from MainLayouts.player_header and hands it to bind, which checks it for
 * null and casts it.
 */
package app.ui.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import main.MainLayouts;

public final class PlayerHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private PlayerHeaderBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, then adds the view to parent only when attachToParent is true, which
     * needs a non-null parent.
     */
    @NonNull
    public static PlayerHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(MainLayouts.player_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerHeaderBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not checked at runtime, so this explicit test makes a null
        // view fail with a NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not a ConstraintLayout fails this cast with ClassCastException.
        return new PlayerHeaderBinding((ConstraintLayout) rootView);
    }
}
