/*
 * Binds the radio item layout, a ConstraintLayout root holding a title, a subtitle and a radio
 * button. inflate builds it from ScreenLayouts.radio_item; bind casts the root, exposes it a
 * second time as contentLayout, and looks up the three children by ScreenIds id. The first id not
 * found ends binding with a NullPointerException naming its resource; otherwise every reference is
 * stored in a final field.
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

public final class RadioItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Same object as the root, not a separate child view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RadioButton radioButton;

    private RadioItemBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull RadioButton radioButton) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached so parent only supplies layout parameters, then adds the view when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(ScreenLayouts.radio_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioItemBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root of another type fails with ClassCastException even
        // when all children are present.
        final ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        // Each step records its id before searching, so a break leaves id naming the first absent
        // view.
        missingId: {
            // The root view is also exposed as the content layout.
            final ConstraintLayout contentLayout = root;

            // Title and subtitle use their own radioTitle and radioSubtitle ids, while the radio
            // button uses ScreenIds.radioButton, the id OptionBinding also binds.
            id = ScreenIds.radioTitle;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ScreenIds.radioSubtitle;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ScreenIds.radioButton;
            final RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; root is passed twice, as root and as
            // contentLayout.
            return new RadioItemBinding(root, contentLayout, titleText, subtitleText, radioButton);
        }
        // getResourceName gives the package:type/name form of the recorded id for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
