/*
 * Binds the player settings layout: inflate builds it from MainLayouts.player_settings, and bind
 * fetches six required children, an image, two buttons and three texts, by MainIds id. Lookups run
 * in a fixed order; the first id not found is reported by resource name in a NullPointerException,
 * otherwise the private constructor stores each reference in a final field. The image, title,
 * subtitle and body lookups use the same MainIds ids as PlayerControlsBinding.
 */
package app.ui.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.MainIds;
import main.MainLayouts;

public final class PlayerSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Found under MainIds.image, not under an id of its own name.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView bodyText;

    private PlayerSettingsBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconImage,
            @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView bodyText) {
        this.root = root;
        this.iconImage = iconImage;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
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
    public static PlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(MainLayouts.player_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, so a break leaves id naming the absent
        // view; only the first absent one is reported, e.g. with both buttons absent the message
        // names firstButton's id.
        missingId: {
            id = MainIds.image;
            final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = MainIds.firstButton;
            // A view with this id but another class fails the assignment with ClassCastException
            // instead of breaking out.
            final Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = MainIds.secondButton;
            final Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = MainIds.titleText;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = MainIds.subtitleText;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = MainIds.bodyText;
            final TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeeded, so a non-ConstraintLayout
            // root fails here with ClassCastException.
            return new PlayerSettingsBinding((ConstraintLayout) rootView, iconImage, firstButton,
                    secondButton, titleText, subtitleText, bodyText);
        }
        // getResourceName gives the package:type/name form of the recorded id for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
