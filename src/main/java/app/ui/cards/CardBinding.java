/*
 * Holds typed references to the views of the card layout, so callers reach each child without
 * repeated id lookups. inflate builds the view from CardLayouts.card and passes it to bind. bind
 * casts the root, looks up seven required children by CardIds id and stores them in final fields
 * through the private constructor. The first child that cannot be found ends binding with a
 * NullPointerException naming that id's resource, and no partial binding is returned.
 * contentLayout and the private root refer to the same ConstraintLayout.
 */
package app.ui.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.labels.CardIds;
import labels.CardLayouts;

public final class CardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Same object as the root, not a separate child, so changes made through it apply to the whole
     * card.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView coverImage;

    private CardBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout actionLayout, @NonNull ImageButton closeButton,
            @NonNull TextView captionText, @NonNull TextView subtitleText,
            @NonNull TextView titleText, @NonNull ConstraintLayout footerLayout,
            @NonNull ImageView coverImage) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.closeButton = closeButton;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.coverImage = coverImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
     * view itself when attachToParent is set; with attachToParent true, parent must be non-null
     * because addView is called on it directly.
     */
    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(CardLayouts.card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        // bind requires a ConstraintLayout root; any other view type fails here with
        // ClassCastException before any child lookup.
        final ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        // Each step stores its id in id before searching, so a break leaves id holding the view
        // that was not found; lookups run in the order shown and only the first absent one is
        // reported, e.g. with closeButton and titleText both absent the message names
        // closeButton's id.
        missingId: {
            // The root view is also exposed as the content layout.
            final ConstraintLayout contentLayout = root;

            id = CardIds.actionLayout;
            // findChildViewById searches only below rootView, which is why the root was assigned
            // directly above; a view with this id but another class fails the assignment with
            // ClassCastException instead of breaking out.
            final ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = CardIds.closeButton;
            final ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = CardIds.captionText;
            final TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = CardIds.subtitleText;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = CardIds.titleText;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = CardIds.footerLayout;
            final ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = CardIds.coverImage;
            final ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view.
            return new CardBinding(root, contentLayout, actionLayout, closeButton, captionText,
                    subtitleText, titleText, footerLayout, coverImage);
        }
        // getResourceName turns the numeric id into its package:type/name form so the exception
        // message shows which view is absent.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
