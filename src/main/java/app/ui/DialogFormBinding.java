/*
 * Binds the views of the dialog form layout to typed fields, so callers reach them without
 * repeated lookups. inflate creates the layout from FormLayouts.dialogForm and hands the root to
 * bind. bind finds each required child by its FormIds id, then either builds the binding or throws
 * an exception that names the first missing view.
 */
package app.ui;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.form.FormIds;
import app.form.FormLayouts;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the dialog form layout.
 */
public final class DialogFormBinding implements ViewBinding {
    /**
     * Root of the bound layout, returned by getRoot; it stays private while the child views are
     * public final fields.
     */
    private final ConstraintLayout rootView;

    public final Button submitButton;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final TextInputLayout emailLayout;

    public final EditText emailInput;

    public final TextInputLayout passwordLayout;

    public final EditText passwordInput;

    public final TextView errorText;

    public final CoordinatorLayout coordinator;

    public final TextInputLayout nameLayout;

    public final EditText nameInput;

    public final TextInputLayout phoneLayout;

    public final EditText phoneInput;

    public final TextView titleText;

    public final Toolbar toolbar;

    /**
     * Only bind calls this constructor, and only after every view has been found non-null, so each
     * public field is non-null for the binding's lifetime.
     */
    private DialogFormBinding(ConstraintLayout rootView, Button submitButton,
                              CollapsingToolbarLayout collapsingToolbar, TextInputLayout emailLayout,
                              EditText emailInput, TextInputLayout passwordLayout,
                              EditText passwordInput, TextView errorText,
                              CoordinatorLayout coordinator, TextInputLayout nameLayout,
                              EditText nameInput, TextInputLayout phoneLayout,
                              EditText phoneInput, TextView titleText,
                              Toolbar toolbar) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.collapsingToolbar = collapsingToolbar;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.errorText = errorText;
        this.coordinator = coordinator;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.phoneLayout = phoneLayout;
        this.phoneInput = phoneInput;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * Narrows ViewBinding's getRoot return type to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the given view to a new instance of the `DialogFormBinding` class.
     *
     * @param rootView The root view of the dialog form.
     * @return A new instance of the `DialogFormBinding` class.
     * @throws NullPointerException If any of the required views are missing.
     */
    public static DialogFormBinding bind(View rootView) {
        // Always holds the id being looked up, so when a lookup fails and control leaves the
        // labeled block, it names the view that was not found.
        int id;
        // Breaking out of this labeled block skips the constructor call and falls through to the
        // throw below; the block cannot end normally because its last statement is a return.
        missingId :
        {
            // Views are checked in this fixed order and the first absent one is reported, so if
            // both emailInput and toolbar are absent the message names emailInput's resource.
            id = FormIds.submitButton;
            // A view found with the wrong type fails here with ClassCastException, not with the
            // missing-view exception.
            Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = FormIds.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = FormIds.emailLayout;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = FormIds.emailInput;
            EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = FormIds.passwordLayout;
            TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = FormIds.passwordInput;
            EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = FormIds.errorText;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = FormIds.coordinator;
            CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = FormIds.nameLayout;
            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = FormIds.nameInput;
            EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = FormIds.phoneLayout;
            TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = FormIds.phoneInput;
            EditText phoneInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = FormIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = FormIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast of rootView throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new DialogFormBinding((ConstraintLayout) rootView, submitButton, collapsingToolbar,
                    emailLayout, emailInput, passwordLayout, passwordInput, errorText, coordinator,
                    nameLayout, nameInput, phoneLayout, phoneInput, titleText, toolbar);
        }
        // getResourceName turns the numeric id into its resource name, so the message shows a
        // readable name instead of a number; it throws if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the dialog form layout and binds it, optionally attaching it to the parent.
     *
     * @param inflater       the layout inflater
     * @param parent         the parent view group
     * @param attachToParent whether to add the inflated view to the parent
     * @return the DialogFormBinding instance
     */
    public static DialogFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with attachToParent false still lets a non-null parent supply layout
        // parameters, and the view is then added by hand only when asked. With attachToParent
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(FormLayouts.dialogForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a view is missing the exception is thrown with the
        // root already attached to parent.
        return bind(root);
    }
}
