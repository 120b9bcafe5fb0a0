/*
 * View binding for the pending-documents banner. It is built only through bind, from an already
 * inflated view whose root is a FrameLayout with a warningText child.
 */
package service.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import service.R;

/**
 * Typed handles to the pending-documents banner: its root and its text.
 */
public final class MainDocumentsWarningBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView warningText;

    private MainDocumentsWarningBinding(@NonNull FrameLayout rootView, @NonNull TextView warningText) {
        this.rootView = rootView;
        this.warningText = warningText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainDocumentsWarningBinding bind(@NonNull View rootView) {
        // The id is kept in a variable so that the failure message can name it through
        // getResourceName.
        int id = R.id.warningText;
        final TextView warningText = ViewBindings.findChildViewById(rootView, id);
        if (warningText == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast, so a root of another type throws ClassCastException after the child
        // check has passed.
        return new MainDocumentsWarningBinding((FrameLayout) rootView, warningText);
    }
}
