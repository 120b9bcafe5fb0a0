/*
 * Gives typed access to the views of the motorcycle detail sheet layout. inflate creates the
 * layout, optionally adds it to a parent, and hands it to bind. bind looks up each required child
 * by id in a fixed order. The first view that is absent stops the lookup and raises a
 * NullPointerException naming that id's resource. Otherwise, the private constructor stores every
 * view once in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.galnotec.R;
import seat.code.galnotec.core.view.widget.EnergyTextView;

/**
 * Typed handles to the motorcycle detail sheet layout; all its views are required.
 */
public final class DetailBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ConstraintLayout bottomSheet;

    @NonNull
    public final ImageView picture;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView price;

    @NonNull
    public final EnergyTextView energy;

    @NonNull
    public final Button navigateTo;

    @NonNull
    public final Button bookNow;

    private DetailBinding(@NonNull CoordinatorLayout root, @NonNull ConstraintLayout bottomSheet, @NonNull ImageView picture, @NonNull TextView title, @NonNull TextView description, @NonNull TextView price, @NonNull EnergyTextView energy, @NonNull Button navigateTo, @NonNull Button bookNow) {
        this.root = root;
        this.bottomSheet = bottomSheet;
        this.picture = picture;
        this.title = title;
        this.description = description;
        this.price = price;
        this.energy = energy;
        this.navigateTo = navigateTo;
        this.bookNow = bookNow;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, which bind needs. The view is added by hand below instead, so with
        // attachToParent true the parent must not be null.
        final View root = inflater.inflate(R.layout.motorcycle_detail_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        // The id being looked up, so the error names the first missing view.
        int id;
        // The labelled block lets any failed lookup jump past the return to the error code below.
        // Only a lookup that finds all eight views reaches the constructor.
        missingId: {
            id = R.id.bottomSheet;
            final ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.picture;
            final ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.title;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            final TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.price;
            final TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.energy;
            // The found view is typed as EnergyTextView, so a layout that puts another view type
            // under this id fails with a ClassCastException rather than the missing-view error.
            final EnergyTextView energy = ViewBindings.findChildViewById(rootView, id);
            if (energy == null) {
                break missingId;
            }

            id = R.id.navigateTo;
            final Button navigateTo = ViewBindings.findChildViewById(rootView, id);
            if (navigateTo == null) {
                break missingId;
            }

            id = R.id.bookNow;
            final Button bookNow = ViewBindings.findChildViewById(rootView, id);
            if (bookNow == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a CoordinatorLayout. A root of another type
            // throws a ClassCastException here instead of the missing-view error.
            return new DetailBinding((CoordinatorLayout) rootView, bottomSheet, picture, title, description, price, energy, navigateTo, bookNow);
        }
        // id still holds the lookup that failed. For example, if title and description exist but
        // price does not, the message ends with the price view's resource name, ending in
        // id/price.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
