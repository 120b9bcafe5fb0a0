/*
 * Wraps the car detail sheet: a CoordinatorLayout root holding a sheet, a picture, three text
 * views, a range view and two buttons. inflate creates the tree from its layout resource and hands
 * the root to bind. bind looks up each child in a fixed order inside a labelled block and keeps
 * the current id in one variable. A missing view breaks out of the block to a single throw naming
 * that id; if all are found, the binding is returned from inside the block.
 */
package car.databinding;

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
 * Typed handles to the car detail sheet layout; all its views are required.
 */
public final class CarDetailSheetBinding implements ViewBinding {
    /**
     * The CoordinatorLayout root; getRoot returns it, and bind casts the given view to it.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ConstraintLayout sheet;

    @NonNull
    public final ImageView picture;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView priceText;

    /**
     * A project widget type, so the layout must declare this id as EnergyTextView itself or a
     * subclass, or the generic lookup fails with ClassCastException at the assignment.
     */
    @NonNull
    public final EnergyTextView rangeView;

    @NonNull
    public final Button navigateTo;

    @NonNull
    public final Button bookNow;

    private CarDetailSheetBinding(@NonNull CoordinatorLayout root, @NonNull ConstraintLayout sheet, @NonNull ImageView picture, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView priceText, @NonNull EnergyTextView rangeView, @NonNull Button navigateTo, @NonNull Button bookNow) {
        this.root = root;
        this.sheet = sheet;
        this.picture = picture;
        this.title = title;
        this.subtitle = subtitle;
        this.priceText = priceText;
        this.rangeView = rangeView;
        this.navigateTo = navigateTo;
        this.bookNow = bookNow;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CarDetailSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind receives this layout's root; when attachToParent is true,
        // parent must not be null.
        final View root = inflater.inflate(R.layout.car_detail_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarDetailSheetBinding bind(@NonNull View rootView) {
        // The id being looked up, so the error names the first missing view.
        int id;
        // Every break leaves this block with id set to the view just looked up, so the code after
        // the block only runs when a lookup failed.
        missingId: {
            id = R.id.sheet;
            // ViewBindings.findChildViewById searches only rootView's children and their
            // descendants, not rootView itself, and returns null when nothing matches.
            final ConstraintLayout sheet = ViewBindings.findChildViewById(rootView, id);
            if (sheet == null) {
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

            id = R.id.subtitle;
            final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.priceText;
            final TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.rangeView;
            final EnergyTextView rangeView = ViewBindings.findChildViewById(rootView, id);
            if (rangeView == null) {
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

            // Reached only when all eight lookups succeeded; the return skips the throw below.
            return new CarDetailSheetBinding((CoordinatorLayout) rootView, sheet, picture, title, subtitle, priceText, rangeView, navigateTo, bookNow);
        }
        // getResourceName turns the int id into its full resource name for the message; the result
        // is always a NullPointerException.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
