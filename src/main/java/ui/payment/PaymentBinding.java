/*
 * Holds typed references to the views of the payment layout, whose root is a coordinator layout.
 * inflate builds the layout and passes the root to bind; bind looks up twelve required children by
 * id in a fixed order, and only when all are found does it call the private constructor, so every
 * public field of a built binding is non-null. The first child not found ends the lookup with a
 * NullPointerException whose message carries that child's resource name.
 */
package ui.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paymentres.Layouts;
import paymentres.ViewIds;

import seat.code.galnotec.core.view.widget.EnergyTextView;

public final class PaymentBinding implements ViewBinding {
    /**
     * Kept private and exposed only as the ViewBinding root through getRoot.
     */
    private final CoordinatorLayout rootView;

    /**
     * The only field held as a plain View, so any view type under that id fits.
     */
    public final View header;

    public final Button primaryButton;

    public final FragmentContainerView fragmentContainer;

    public final EnergyTextView energyText;

    public final Guideline guideline;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final ImageView iconImage;

    public final TextView amountText;

    public final ConstraintLayout contentLayout;

    public final Button secondaryButton;

    /**
     * Private so instances come only from bind, after all twelve lookups succeeded.
     */
    private PaymentBinding(CoordinatorLayout rootView, View header, Button primaryButton,
                           FragmentContainerView fragmentContainer, EnergyTextView energyText,
                           Guideline guideline, TextView titleText, TextView subtitleText,
                           TextView detailText, ImageView iconImage, TextView amountText,
                           ConstraintLayout contentLayout, Button secondaryButton) {
        this.rootView = rootView;
        this.header = header;
        this.primaryButton = primaryButton;
        this.fragmentContainer = fragmentContainer;
        this.energyText = energyText;
        this.guideline = guideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.amountText = amountText;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static PaymentBinding inflate(LayoutInflater inflater, ViewGroup viewGroup,
                                         boolean attachToParent) {
        // The parent is passed to inflate so it can supply layout parameters, while attaching is
        // left to the addView below; viewGroup must be non-null when attachToParent is true.
        View root = inflater.inflate(Layouts.payment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static PaymentBinding bind(View v) {
        // id is reassigned before each lookup, so after the chain falls through it still holds the
        // identifier of the view that was not found.
        int id = ViewIds.header;
        // findChildViewById searches the descendants of v, so each child may sit at any depth
        // under the root.
        View header = ViewBindings.findChildViewById(v, id);
        if (header != null) {
            id = ViewIds.primaryButton;
            // Each cast assumes the view under the id has that type; a different type throws
            // ClassCastException rather than the missing-view message.
            Button primaryButton = (Button) ViewBindings.findChildViewById(v, id);
            if (primaryButton != null) {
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
                                    id = ViewIds.detailText;
                                    TextView detailText = (TextView) ViewBindings.findChildViewById(v, id);
                                    if (detailText != null) {
                                        id = ViewIds.iconImage;
                                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(v, id);
                                        if (iconImage != null) {
                                            id = ViewIds.amountText;
                                            TextView amountText = (TextView) ViewBindings.findChildViewById(v, id);
                                            if (amountText != null) {
                                                id = ViewIds.contentLayout;
                                                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(v, id);
                                                if (contentLayout != null) {
                                                    // secondaryButton is checked last, so its absence is
                                                    // reported only after the other eleven lookups
                                                    // succeed.
                                                    id = ViewIds.secondaryButton;
                                                    Button secondaryButton = (Button) ViewBindings.findChildViewById(v, id);
                                                    if (secondaryButton != null) {
                                                        // v must itself be a CoordinatorLayout; any other
                                                        // root throws ClassCastException here even when
                                                        // every child was found.
                                                        return new PaymentBinding((CoordinatorLayout) v, header,
                                                                primaryButton, fragmentContainer, energyText, guideline,
                                                                titleText, subtitleText, detailText, iconImage,
                                                                amountText, contentLayout, secondaryButton);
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
        // Reached on the first null lookup; if everything but secondaryButton is found, id is
        // ViewIds.secondaryButton, the last in the chain, and the message names that resource.
        String name = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
