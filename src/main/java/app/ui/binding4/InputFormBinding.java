/*
 * Binds the input_form layout to typed view references. inflate builds the layout without
 * attaching it, adds it to the parent if asked, and passes the root to bind. bind looks up six
 * required child views by id in a fixed order and, only when all are found, wraps them with the
 * root in an immutable holder. The first missing view stops binding with a NullPointerException
 * that names its resource.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import seat.code.galnotec.R;

public final class InputFormBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot.
     */
    private final ConstraintLayout root;

    public final ImageButton clearButton;

    public final TextInputLayout inputLayout;

    public final EditText input;

    public final Button actionButton;

    public final TextView titleView;

    public final TextView subtitleView;

    private InputFormBinding(ConstraintLayout root,
                                  ImageButton clearButton,
                                  TextInputLayout inputLayout,
                                  EditText input,
                                  Button actionButton,
                                  TextView titleView,
                                  TextView subtitleView) {
        this.root = root;
        this.clearButton = clearButton;
        this.inputLayout = inputLayout;
        this.input = input;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static InputFormBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // Inflates with the attach flag false so the parent only supplies layout params.
        // Attachment happens through addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.input_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputFormBinding bind(View rootView) {
        // Holds the id of the view being looked up, so after a break it names the one that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labelled block, skipping the constructor and
        // reaching the exception. Lookups stop at the first miss, so only one missing view is ever
        // reported.
        missingId:
        {
            id = R.id.clear_button;
            ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // The root view itself must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new InputFormBinding((ConstraintLayout) rootView, clearButton, inputLayout, input,
                    actionButton, titleView, subtitleView);
        }
        // getResourceName returns the package:type/entry form, so a missing input_layout yields
        // "Missing required view with ID: <package>:id/input_layout".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
