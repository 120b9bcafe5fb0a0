/*
 * Binds a dialog layout with a ConstraintLayout root to three child views: a close button, a
 * content frame and a message text. inflate builds the tree from FormLayoutIds.dialogLayoutId and
 * passes it to bind. bind looks up each child in a fixed order and either returns a binding
 * holding all three or throws naming the first one it could not find. getRoot returns the root
 * that was given to bind.
 */
package app.binding.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import formres.FormLayoutIds;
import formres.FormViewIds;

public final class DialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView messageText;

    private DialogBinding(@NonNull ConstraintLayout root,
                          @NonNull ImageButton close,
                          @NonNull FrameLayout frame,
                          @NonNull TextView message) {
        this.rootView = root;
        this.closeButton = close;
        this.contentFrame = frame;
        this.messageText = message;
    }

    @NonNull
    public static DialogBinding bind(@NonNull View root) {
        // Reassigned just before each lookup, so when a lookup returns null it still holds the
        // failing id, and the throw below reads it to name that view.
        int id;

        id = FormViewIds.closeButtonId;
        ImageButton close = ViewBindings.findChildViewById(root, id);
        if (close != null) {

            id = FormViewIds.contentFrameId;
            FrameLayout frame = ViewBindings.findChildViewById(root, id);
            if (frame != null) {

                id = FormViewIds.messageTextId;
                TextView message = ViewBindings.findChildViewById(root, id);
                if (message != null) {

                    // The root must itself be a ConstraintLayout; any other root type makes this
                    // cast throw ClassCastException even when all three children exist.
                    return new DialogBinding((ConstraintLayout) root, close, frame, message);
                }
            }
        }

        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout parameters without attaching the view; it is
        // added by hand next, so parent may be null only when attachToParent is false.
        final View inflated = inflater.inflate(FormLayoutIds.dialogLayoutId, parent, false);
        if (attachToParent) parent.addView(inflated);
        return bind(inflated);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
