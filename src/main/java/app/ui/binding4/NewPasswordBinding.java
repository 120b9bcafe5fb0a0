/*
 * Binds the new_password layout, which holds two text inputs each with its own layout, to typed
 * view references. inflate builds the layout detached, adds it to the parent only when asked, and
 * then calls bind. bind looks up eight required children by id in a fixed order. The immutable
 * holder is built only when every lookup succeeds; otherwise the first missing view is reported by
 * resource name in a NullPointerException.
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

public final class NewPasswordBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageButton clearButton;

    /**
     * Bound to the view with id password_layout, not to one named input_layout.
     */
    public final TextInputLayout inputLayout;

    /**
     * Bound to the view with id password.
     */
    public final EditText input;

    /**
     * Bound to second_input; its layout is looked up immediately after it.
     */
    public final EditText secondInput;

    public final TextInputLayout secondInputLayout;

    public final Button actionButton;

    public final TextView titleView;

    public final TextView subtitleView;

    private NewPasswordBinding(ConstraintLayout root,
                                  ImageButton clearButton,
                                  TextInputLayout inputLayout,
                                  EditText input,
                                  EditText secondInput,
                                  TextInputLayout secondInputLayout,
                                  Button actionButton,
                                  TextView titleView,
                                  TextView subtitleView) {
        this.root = root;
        this.clearButton = clearButton;
        this.inputLayout = inputLayout;
        this.input = input;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static NewPasswordBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // The false attach flag keeps the parent from adopting the view during inflation. addView
        // below does that instead and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.new_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewPasswordBinding bind(View rootView) {
        // Tracks the id currently being looked up, so the error after a break reports the view
        // that was not found.
        int id;
        missingId:
        {
            id = R.id.clear_button;
            ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            // Uses password_layout and password where InputFormBinding uses input_layout and
            // input, so the shared field names inputLayout and input point at differently named
            // views.
            id = R.id.password_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.password;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.second_input;
            EditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.second_input_layout;
            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondInputLayout == null) {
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

            // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new NewPasswordBinding((ConstraintLayout) rootView, clearButton, inputLayout, input,
                    secondInput, secondInputLayout, actionButton, titleView, subtitleView);
        }
        // If every view except second_input_layout is present, the message ends in
        // <package>:id/second_input_layout, because the earlier lookups succeeded and id last held
        // that value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
