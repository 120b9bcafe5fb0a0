/*
 * Binds the motorcycle reservation sheet's views into typed final fields, either by inflating the
 * layout or from a root that is already inflated. bind looks each required id up in turn and stops
 * at the first one missing, then throws with that id's resource name. Only when every view is
 * found is the binding built, with the root cast to CoordinatorLayout.
 */
package motorcycle.databinding;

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
 * Typed handles to the motorcycle reservation sheet layout; all its views are required.
 */
public final class MotorcycleReservationSheetBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ConstraintLayout bottomSheet;

    @NonNull
    public final ImageView picture;

    @NonNull
    public final TextView motorcycleName;

    @NonNull
    public final TextView model;

    @NonNull
    public final TextView plate;

    @NonNull
    public final TextView bookingId;

    @NonNull
    public final EnergyTextView energy;

    @NonNull
    public final Button startBooking;

    @NonNull
    public final Button cancelBooking;

    /**
     * This is only reached from bind once every view is found, so none of the arguments is null.
     */
    private MotorcycleReservationSheetBinding(@NonNull CoordinatorLayout root, @NonNull ConstraintLayout bottomSheet, @NonNull ImageView picture, @NonNull TextView motorcycleName, @NonNull TextView model, @NonNull TextView plate, @NonNull TextView bookingId, @NonNull EnergyTextView energy, @NonNull Button startBooking, @NonNull Button cancelBooking) {
        this.root = root;
        this.bottomSheet = bottomSheet;
        this.picture = picture;
        this.motorcycleName = motorcycleName;
        this.model = model;
        this.plate = plate;
        this.bookingId = bookingId;
        this.energy = energy;
        this.startBooking = startBooking;
        this.cancelBooking = cancelBooking;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // The root is the CoordinatorLayout itself; the sheet content is the bottomSheet inside
        // it.
        return root;
    }

    @NonNull
    public static MotorcycleReservationSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false still uses parent for the root's layout params.
        // Passing attachToParent as true with a null parent throws NullPointerException at
        // addView.
        final View root = inflater.inflate(R.layout.motorcycle_reservation_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MotorcycleReservationSheetBinding bind(@NonNull View rootView) {
        // The id being looked up, so the error names the first missing view.
        int id;
        // The labelled block lets each failed lookup jump past the constructor call to the throw
        // below, with id still holding the lookup that failed.
        missingId: {
            id = R.id.bottomSheet;
            // findChildViewById searches the views below rootView, never rootView itself.
            final ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.picture;
            final ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.motorcycleName;
            final TextView motorcycleName = ViewBindings.findChildViewById(rootView, id);
            if (motorcycleName == null) {
                break missingId;
            }

            id = R.id.model;
            final TextView model = ViewBindings.findChildViewById(rootView, id);
            if (model == null) {
                break missingId;
            }

            id = R.id.plate;
            final TextView plate = ViewBindings.findChildViewById(rootView, id);
            if (plate == null) {
                break missingId;
            }

            id = R.id.bookingId;
            final TextView bookingId = ViewBindings.findChildViewById(rootView, id);
            if (bookingId == null) {
                break missingId;
            }

            id = R.id.energy;
            final EnergyTextView energy = ViewBindings.findChildViewById(rootView, id);
            if (energy == null) {
                break missingId;
            }

            id = R.id.startBooking;
            final Button startBooking = ViewBindings.findChildViewById(rootView, id);
            if (startBooking == null) {
                break missingId;
            }

            id = R.id.cancelBooking;
            final Button cancelBooking = ViewBindings.findChildViewById(rootView, id);
            if (cancelBooking == null) {
                break missingId;
            }

            // The cast requires rootView to be a CoordinatorLayout; any other root throws
            // ClassCastException even when every id is found.
            return new MotorcycleReservationSheetBinding((CoordinatorLayout) rootView, bottomSheet, picture, motorcycleName, model, plate, bookingId, energy, startBooking, cancelBooking);
        }
        // getResourceName gives the full name, in the form <package>:id/plate, for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
