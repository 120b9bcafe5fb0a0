/*
 * Gives the bicycle reservation sheet typed handles to the views of the bicycle_reservation_sheet
 * layout, built only through inflate or bind. inflate builds the layout and passes its root to
 * bind. bind looks up each required id in a fixed order inside one labelled block. The first id
 * not found breaks out of the block, and the code after it turns that id into a resource name for
 * the thrown NullPointerException. All handles are final, so a new view tree needs a new binding.
 */
package bicyclebooking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import seat.code.galnotec.core.view.widget.EnergyTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.galnotec.R;

/**
 * Typed handles to the bicycle reservation sheet layout; all its views are required.
 */
public final class BicycleReservationSheetBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ConstraintLayout bottomSheetLayout;

    @NonNull
    public final ImageView picture;

    @NonNull
    public final TextView model;

    @NonNull
    public final TextView licensePlate;

    @NonNull
    public final TextView label;

    @NonNull
    public final EnergyTextView energy;

    @NonNull
    public final Button startTrip;

    @NonNull
    public final Button cancelBooking;

    /**
     * Private, so every instance comes from bind after all eight child views were found.
     */
    private BicycleReservationSheetBinding(@NonNull CoordinatorLayout root, @NonNull ConstraintLayout bottomSheetLayout, @NonNull ImageView picture, @NonNull TextView model, @NonNull TextView licensePlate, @NonNull TextView label, @NonNull EnergyTextView energy, @NonNull Button startTrip, @NonNull Button cancelBooking) {
        this.root = root;
        this.bottomSheetLayout = bottomSheetLayout;
        this.picture = picture;
        this.model = model;
        this.licensePlate = licensePlate;
        this.label = label;
        this.energy = energy;
        this.startTrip = startTrip;
        this.cancelBooking = cancelBooking;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static BicycleReservationSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can build layout
        // parameters from it without adding the view; the view is added only when asked.
        final View root = inflater.inflate(R.layout.bicycle_reservation_sheet, parent, false);
        // attachToParent true with a null parent throws a NullPointerException at addView, so a
        // parent is required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BicycleReservationSheetBinding bind(@NonNull View rootView) {
        // The id being looked up, so the error names the first missing view.
        int id;
        // Leaving this block by break skips the return, so reaching the code after the block
        // always means the current id was not found.
        missingId: {
            id = R.id.bottomSheetLayout;
            // findChildViewById searches the root's children, not the root itself, and returns
            // null when nothing matches.
            final ConstraintLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetLayout == null) {
                break missingId;
            }

            // Lookups run in field order, so if picture and energy are both absent, the error
            // names only picture.
            id = R.id.picture;
            final ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.model;
            final TextView model = ViewBindings.findChildViewById(rootView, id);
            if (model == null) {
                break missingId;
            }

            id = R.id.licensePlate;
            final TextView licensePlate = ViewBindings.findChildViewById(rootView, id);
            if (licensePlate == null) {
                break missingId;
            }

            id = R.id.label;
            final TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.energy;
            final EnergyTextView energy = ViewBindings.findChildViewById(rootView, id);
            if (energy == null) {
                break missingId;
            }

            id = R.id.startTrip;
            final Button startTrip = ViewBindings.findChildViewById(rootView, id);
            if (startTrip == null) {
                break missingId;
            }

            id = R.id.cancelBooking;
            final Button cancelBooking = ViewBindings.findChildViewById(rootView, id);
            if (cancelBooking == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout, so a root of another class throws
            // ClassCastException even after every lookup succeeded.
            return new BicycleReservationSheetBinding((CoordinatorLayout) rootView, bottomSheetLayout, picture, model, licensePlate, label, energy, startTrip, cancelBooking);
        }
        // id still holds the lookup that failed. getResourceName gives its package:type/entry
        // name, and throws Resources.NotFoundException if the resources do not know the id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
