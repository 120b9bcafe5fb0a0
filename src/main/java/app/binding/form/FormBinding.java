/*
 * Binds a form layout with a ScrollView root to eighteen child views: header, label and footer
 * texts, a container, five text-input layouts each paired with an edit text, and submit and cancel
 * buttons. inflate builds the tree from FormLayoutIds.formLayoutId and passes it to bind, which
 * resolves the children one at a time in a fixed order. bind either returns a binding holding
 * every view or throws on the first id it cannot find, so a caller never receives a partly filled
 * binding. After construction the instance only hands out these references, and getRoot returns
 * the ScrollView.
 */
package app.binding.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import formres.FormLayoutIds;
import formres.FormViewIds;

public final class FormBinding implements ViewBinding {

    /**
     * Kept private and reached through getRoot, which returns it typed as ScrollView rather than
     * as a plain View.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView headerText;

    /**
     * A separate view found under the root by its own id, so it is not the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout formContainer;

    @NonNull
    public final TextView labelText;

    /**
     * Each input field comes as a layout and an edit text found under two different ids; bind
     * requires both, so a layout missing either one makes bind throw.
     */
    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final EditText nameInput;

    /**
     * Typed as AppCompatButton, so the view under submitButtonId must be that class or a subclass;
     * a plain Button there makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final AppCompatButton submitButton;

    /**
     * The plain Button type accepts any Button subclass, AppCompatButton included, so this lookup
     * is less strict than the one for submitButton.
     */
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final EditText addressInput;

    @NonNull
    public final TextInputLayout cityLayout;

    @NonNull
    public final EditText cityInput;

    @NonNull
    public final TextView footerText;

    /**
     * Parameter order must match the argument order in bind, because many parameters share a type;
     * swapping emailInput with passwordInput, for example, would still compile and silently bind
     * the wrong views.
     */
    private FormBinding(@NonNull ScrollView root,
                        @NonNull TextView header,
                        @NonNull ConstraintLayout container,
                        @NonNull TextView label,
                        @NonNull TextInputLayout emailLayout,
                        @NonNull EditText emailInput,
                        @NonNull TextInputLayout passwordLayout,
                        @NonNull EditText passwordInput,
                        @NonNull TextInputLayout phoneLayout,
                        @NonNull EditText phoneInput,
                        @NonNull TextInputLayout nameLayout,
                        @NonNull EditText nameInput,
                        @NonNull AppCompatButton submitButton,
                        @NonNull Button cancelButton,
                        @NonNull TextInputLayout addressLayout,
                        @NonNull EditText addressInput,
                        @NonNull TextInputLayout cityLayout,
                        @NonNull EditText cityInput,
                        @NonNull TextView footer) {
        this.rootView = root;
        this.headerText = header;
        this.formContainer = container;
        this.labelText = label;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.phoneLayout = phoneLayout;
        this.phoneInput = phoneInput;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.addressLayout = addressLayout;
        this.addressInput = addressInput;
        this.cityLayout = cityLayout;
        this.cityInput = cityInput;
        this.footerText = footer;
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; it is overwritten just before each lookup, so
        // after a null result it names the view that was not found.
        int id;

        id = FormViewIds.headerTextId;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        // Each null check guards everything nested inside it; a failed check falls past all the
        // closing braces to the throw at the end, skipping every later lookup.
        if (headerText != null) {

            id = FormViewIds.formContainerId;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {

                id = FormViewIds.labelTextId;
                TextView labelText = ViewBindings.findChildViewById(rootView, id);
                if (labelText != null) {

                    id = FormViewIds.emailLayoutId;
                    TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
                    if (emailLayout != null) {

                        id = FormViewIds.emailInputId;
                        EditText emailInput = ViewBindings.findChildViewById(rootView, id);
                        if (emailInput != null) {

                            id = FormViewIds.passwordLayoutId;
                            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
                            if (passwordLayout != null) {

                                id = FormViewIds.passwordInputId;
                                EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                                if (passwordInput != null) {

                                    id = FormViewIds.phoneLayoutId;
                                    TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (phoneLayout != null) {

                                        id = FormViewIds.phoneInputId;
                                        EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
                                        if (phoneInput != null) {

                                            id = FormViewIds.nameLayoutId;
                                            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (nameLayout != null) {

                                                id = FormViewIds.nameInputId;
                                                EditText nameInput = ViewBindings.findChildViewById(rootView, id);
                                                if (nameInput != null) {

                                                    id = FormViewIds.submitButtonId;
                                                    // The generic lookup casts to the declared type at
                                                    // this assignment, so a view of the wrong class
                                                    // fails here with ClassCastException rather than
                                                    // with the missing-view exception.
                                                    AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (submitButton != null) {

                                                        id = FormViewIds.cancelButtonId;
                                                        Button cancelButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (cancelButton != null) {

                                                            id = FormViewIds.addressLayoutId;
                                                            TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (addressLayout != null) {

                                                                id = FormViewIds.addressInputId;
                                                                EditText addressInput = ViewBindings.findChildViewById(rootView, id);
                                                                if (addressInput != null) {

                                                                    id = FormViewIds.cityLayoutId;
                                                                    TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (cityLayout != null) {

                                                                        id = FormViewIds.cityInputId;
                                                                        EditText cityInput = ViewBindings.findChildViewById(rootView, id);
                                                                        if (cityInput != null) {

                                                                            id = FormViewIds.footerTextId;
                                                                            TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (footerText != null) {

                                                                                // The cast requires the inflated root to be a
                                                                                // ScrollView; the eighteen views after it follow the
                                                                                // constructor's parameter order.
                                                                                return new FormBinding(
                                                                                        (ScrollView) rootView,
                                                                                        headerText,
                                                                                        container,
                                                                                        labelText,
                                                                                        emailLayout,
                                                                                        emailInput,
                                                                                        passwordLayout,
                                                                                        passwordInput,
                                                                                        phoneLayout,
                                                                                        phoneInput,
                                                                                        nameLayout,
                                                                                        nameInput,
                                                                                        submitButton,
                                                                                        cancelButton,
                                                                                        addressLayout,
                                                                                        addressInput,
                                                                                        cityLayout,
                                                                                        cityInput,
                                                                                        footerText
                                                                                );
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any lookup returns null. Example: if every view up to nameInput is found
        // but submitButtonId is absent, id equals FormViewIds.submitButtonId here and the message
        // ends with that id's resource name. Later ids are never checked, so only the first
        // missing view is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout parameters without attaching; the view is added
        // below only when attachToParent is true, so parent may be null only when attachToParent
        // is false.
        View inflated = inflater.inflate(FormLayoutIds.formLayoutId, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        // bind runs after the optional addView, so when a child is missing the exception is thrown
        // with the view already added to parent.
        return bind(inflated);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        // Returns the ScrollView given to bind; the field is final, so it never changes after
        // construction.
        return rootView;
    }
}
