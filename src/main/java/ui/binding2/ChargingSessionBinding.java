/*
 * Holds typed references to the views of the charging session layout, whose root is a coordinator
 * layout. inflate builds the layout and hands the root to bind; bind looks up eleven required
 * children by id in a fixed order, and only when every one is found does it call the private
 * constructor, so every public field of a built binding is non-null. The first missing child stops
 * the lookup and raises a NullPointerException naming its resource.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chargingres.Layouts;
import chargingres.ViewIds;

import seat.code.galnotec.core.view.widget.EnergyTextView;

public final class ChargingSessionBinding implements ViewBinding {
    /**
     * Kept private and exposed only as the ViewBinding root through getRoot.
     */
    private final CoordinatorLayout rootView;

    /**
     * The only field held as a plain View, so any view type under that id fits.
     */
    public final View header;

    public final Button actionButton;

    public final FragmentContainerView fragmentContainer;

    public final EnergyTextView energyText;

    public final Guideline guideline;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView statusText;

    public final ImageButton closeButton;

    public final ImageView iconImage;

    public final ConstraintLayout contentLayout;

    /**
     * Private so instances come only from bind, after every lookup succeeded.
     */
    private ChargingSessionBinding(CoordinatorLayout rootView, View header, Button actionButton,
                                   FragmentContainerView fragmentContainer, EnergyTextView energyText,
                                   Guideline guideline, TextView titleText, TextView subtitleText,
                                   TextView statusText, ImageButton closeButton, ImageView iconImage,
                                   ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.header = header;
        this.actionButton = actionButton;
        this.fragmentContainer = fragmentContainer;
        this.energyText = energyText;
        this.guideline = guideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ChargingSessionBinding inflate(LayoutInflater inflater, ViewGroup viewGroup,
                                                 boolean attachToParent) {
        // The parent is passed to inflate so it can supply layout parameters, but attaching is
        // done by hand with addView; viewGroup must be non-null when attachToParent is true.
        View root = inflater.inflate(Layouts.chargingSession, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ChargingSessionBinding bind(View v) {
        // id always holds the identifier of the lookup in progress, so when the chain falls
        // through, the message below names the first view not found.
        int id = ViewIds.header;
        // findChildViewById searches the descendants of v, so each child may sit at any depth
        // under the root.
        View header = ViewBindings.findChildViewById(v, id);
        if (header != null) {
            id = ViewIds.actionButton;
            // Each cast assumes the view under the id has that type; a different type throws
            // ClassCastException instead of the missing-view message.
            Button actionButton = (Button) ViewBindings.findChildViewById(v, id);
            if (actionButton != null) {
                id = ViewIds.fragmentContainer;
                FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(v, id);
                if (fragmentContainer != null) {
                    id = ViewIds.energyText;
                    EnergyTextView energyText = (EnergyTextView) ViewBindings.findChildViewById(v, id);
                    if (energyText != null) {
                        id = ViewIds.guideline;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(v, id);
                        if (guideline != null) {
                            id = ViewIds.titleText;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(v, id);
                            if (titleText != null) {
                                id = ViewIds.subtitleText;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(v, id);
                                if (subtitleText != null) {
                                    id = ViewIds.statusText;
                                    TextView statusText = (TextView) ViewBindings.findChildViewById(v, id);
                                    if (statusText != null) {
                                        id = ViewIds.closeButton;
                                        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(v, id);
                                        if (closeButton != null) {
                                            id = ViewIds.iconImage;
                                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(v, id);
                                            if (iconImage != null) {
                                                id = ViewIds.contentLayout;
                                                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(v, id);
                                                if (contentLayout != null) {
                                                    // v must itself be a CoordinatorLayout; any other
                                                    // root throws ClassCastException here even when
                                                    // every child was found.
                                                    return new ChargingSessionBinding((CoordinatorLayout) v, header,
                                                            actionButton, fragmentContainer, energyText, guideline,
                                                            titleText, subtitleText, statusText, closeButton, iconImage,
                                                            contentLayout);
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
        // Reached on the first null lookup; for example, header found but actionButton missing
        // leaves id at ViewIds.actionButton, and the message reports that resource name.
        String name = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
