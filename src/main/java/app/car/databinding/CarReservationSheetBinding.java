/*
 * Binds the car reservation sheet layout to typed fields. inflate creates the layout and passes
 * its root to bind, which looks up each required child by id and builds the binding only when all
 * of them are found. The root must be a CoordinatorLayout. A missing view stops the lookup at once
 * and raises a NullPointerException naming that id's resource, so the first absent view in lookup
 * order is the one reported.
 */
package app.car.databinding;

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
 * Typed handles to the car reservation sheet layout; all its views are required.
 */
public final class CarReservationSheetBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final ImageView picture;

    @NonNull
    public final TextView carName;

    @NonNull
    public final TextView vehicleId;

    @NonNull
    public final TextView bookingNumber;

    /**
     * A different view class at this id throws ClassCastException when the lookup result is
     * assigned in bind.
     */
    @NonNull
    public final EnergyTextView container;

    @NonNull
    public final Button startBooking;

    @NonNull
    public final Button cancelBooking;

    /**
     * Only bind calls this, after every view has been found, so the fields are never null.
     */
    private CarReservationSheetBinding(@NonNull CoordinatorLayout root, @NonNull ConstraintLayout contentContainer, @NonNull ImageView picture, @NonNull TextView carName, @NonNull TextView vehicleId, @NonNull TextView bookingNumber, @NonNull EnergyTextView container, @NonNull Button startBooking, @NonNull Button cancelBooking) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.picture = picture;
        this.carName = carName;
        this.vehicleId = vehicleId;
        this.bookingNumber = bookingNumber;
        this.container = container;
        this.startBooking = startBooking;
        this.cancelBooking = cancelBooking;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CarReservationSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false so the returned view is the layout root; it is added
        // by hand when asked.
        final View root = inflater.inflate(R.layout.car_reservation_sheet, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarReservationSheetBinding bind(@NonNull View rootView) {
        // The id being looked up, so the error names the first missing view.
        int id;
        // A failed lookup breaks out of the labeled block to the error path with id still holding
        // that lookup's id; reaching the return means every view was found.
        missingId: {
            id = R.id.contentContainer;
            // findChildViewById searches below rootView, so views outside this sheet are never
            // picked up.
            final ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.picture;
            final ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.carName;
            final TextView carName = ViewBindings.findChildViewById(rootView, id);
            if (carName == null) {
                break missingId;
            }

            id = R.id.vehicleId;
            final TextView vehicleId = ViewBindings.findChildViewById(rootView, id);
            if (vehicleId == null) {
                break missingId;
            }

            id = R.id.bookingNumber;
            final TextView bookingNumber = ViewBindings.findChildViewById(rootView, id);
            if (bookingNumber == null) {
                break missingId;
            }

            id = R.id.container;
            final EnergyTextView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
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

            // The root is cast only after all lookups succeed, so a wrong root type gives
            // ClassCastException rather than the missing-view error.
            return new CarReservationSheetBinding((CoordinatorLayout) rootView, contentContainer, picture, carName, vehicleId, bookingNumber, container, startBooking, cancelBooking);
        }
        // getResourceName turns the numeric id into its resource name for the message; a missing
        // carName, for example, is reported by its full resource name rather than a number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
