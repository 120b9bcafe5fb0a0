/*
 * Binds the option layout: inflate builds it from ScreenLayouts.option, and bind looks up a radio
 * button and five texts by ScreenIds id into final fields. Lookups run in the order label, value,
 * radio button, hint, error, helper; the first id not found ends binding with a
 * NullPointerException naming its resource. On success the root is cast to ConstraintLayout and
 * all six references go to the private constructor.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.first.ScreenIds;
import app.resources.first.ScreenLayouts;

public final class OptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView helperText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    /**
     * Parameters are ordered label, value, radio, hint, error, helper, unlike the field
     * declarations; bind passes its views in this order.
     */
    private OptionBinding(@NonNull ConstraintLayout root, @NonNull TextView labelText,
            @NonNull TextView valueText, @NonNull RadioButton radioButton,
            @NonNull TextView hintText, @NonNull TextView errorText,
            @NonNull TextView helperText) {
        this.root = root;
        this.radioButton = radioButton;
        this.errorText = errorText;
        this.helperText = helperText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView's resources are used only to name a missing id when a lookup fails.
     */
    @NonNull
    public static OptionBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still holding the id it searched for, e.g. an absent
        // hintText is reported even if errorText is also absent.
        missingId: {
            id = ScreenIds.labelText;

            final TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ScreenIds.valueText;
            final TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ScreenIds.radioButton;
            // A view with this id but another class fails the assignment with ClassCastException
            // rather than breaking out.
            final RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = ScreenIds.hintText;
            final TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ScreenIds.errorText;
            final TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = ScreenIds.helperText;
            final TextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast fails with ClassCastException
            // for a non-ConstraintLayout root.
            return new OptionBinding((ConstraintLayout) rootView, labelText, valueText, radioButton,
                    hintText, errorText, helperText);
        }
        // Converts the recorded id into its package:type/name form for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached so parent only supplies layout parameters, then adds the view when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static OptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(ScreenLayouts.option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
