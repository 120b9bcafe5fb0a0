/*
 * Binds the player controls layout: inflate builds it from MainLayouts.player_controls, and bind
 * fetches six required children (a button, two images, three texts) by MainIds id into final
 * fields. Lookups run in a fixed order and the first id not found ends binding with a
 * NullPointerException naming its resource; nothing partial is returned. The root is cast to
 * ConstraintLayout only when the binding is constructed, after every lookup has succeeded.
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

public final class PlayerControlsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    /**
     * Found under MainIds.image, the same id PlayerSettingsBinding binds as its iconImage.
     */
    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView bodyText;

    private PlayerControlsBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton,
            @NonNull ImageView primaryImage, @NonNull ImageView secondaryImage,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView bodyText) {
        this.root = root;
        this.actionButton = actionButton;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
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
    public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(MainLayouts.player_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerControlsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still holding the id it searched for, and the code
        // after the block reports it.
        missingId: {
            id = MainIds.actionButton;
            // A child with this id but another view class fails the assignment with
            // ClassCastException rather than taking the break.
            final Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = MainIds.image;
            final ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = MainIds.secondImage;
            final ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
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

            // The cast runs only here, so a root of another type passes every lookup and then
            // fails with ClassCastException, while a root lacking a child fails first with the
            // NullPointerException.
            return new PlayerControlsBinding((ConstraintLayout) rootView, actionButton,
                    primaryImage, secondaryImage, titleText, subtitleText, bodyText);
        }
        // Converts the stored id into its package:type/name form for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
