/*
 * Binds a footer layout whose ConstraintLayout root holds an image, a frame and a text view. It
 * has no inflate method, so a binding is made only from an existing view, as DetailBinding.bind
 * does for its included footer. bind casts the root, looks up the three children by ScreenIds id
 * in order and throws a NullPointerException naming the first one absent.
 */
package app.ui.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.first.ScreenIds;

public final class FooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Same object as the root, not a separate child view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView textView;

    private FooterBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView imageView, @NonNull FrameLayout frameLayout,
            @NonNull TextView textView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Callers pass the included container view; its resources are used to name a missing id.
     */
    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        // Cast before the labelled block, so a root of another type fails with ClassCastException
        // before any child lookup.
        final ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        // A failed lookup breaks out with id still holding the id it searched for, e.g. an absent
        // frameLayout is reported even if textView is also absent.
        missingId: {
            // The root view is also exposed as the content layout.
            final ConstraintLayout contentLayout = root;

            id = ScreenIds.imageView;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ScreenIds.frameLayout;
            final FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ScreenIds.textView;
            final TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Reached only when all three children were found.
            return new FooterBinding(root, contentLayout, imageView, frameLayout, textView);
        }
        // getResourceName gives the package:type/name form of the recorded id for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
