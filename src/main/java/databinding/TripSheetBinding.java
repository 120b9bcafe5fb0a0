/*
 * Wraps the inflated in-trip sheet so callers reach its titles, vehicle details, booking
 * reference, cost, energy view and pause, unpause and finish buttons as typed fields. inflate
 * creates the layout and passes it to bind; bind looks each view up under the root in a fixed
 * order and either returns the finished binding or throws. The fields are final and set once in
 * the private constructor.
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
 * Typed handles to the in-trip sheet layout (fragment_trip_sheet) of the motorcycle and bicycle trips;
 * all its views are required.
 */
public final class TripSheetBinding implements ViewBinding {
    /**
     * Narrowed to CoordinatorLayout so getRoot returns that type and callers need no cast.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * Found among the root's descendants, so this is a view inside the root rather than the root
     * itself.
     */
    @NonNull
    public final ConstraintLayout bottomSheet;

    @NonNull
    public final TextView screenTitle;

    @NonNull
    public final TextView vehicleName;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView picture;

    @NonNull
    public final TextView bookingReferenceId;

    @NonNull
    public final TextView tripCost;

    /**
     * The app's own EnergyTextView, so the layout must declare that class for the id energy, not a
     * plain TextView.
     */
    @NonNull
    public final EnergyTextView energy;

    /**
     * pauseTrip and unpauseTrip are both required, so the layout must contain both buttons.
     */
    @NonNull
    public final Button pauseTrip;

    @NonNull
    public final Button unpauseTrip;

    @NonNull
    public final Button finishTrip;

    /**
     * Private: only bind calls it, after every argument has been found, so no field is ever null.
     */
    private TripSheetBinding(@NonNull CoordinatorLayout root, @NonNull ConstraintLayout bottomSheet, @NonNull TextView screenTitle, @NonNull TextView vehicleName, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView description, @NonNull ImageView picture, @NonNull TextView bookingReferenceId, @NonNull TextView tripCost, @NonNull EnergyTextView energy, @NonNull Button pauseTrip, @NonNull Button unpauseTrip, @NonNull Button finishTrip) {
        this.root = root;
        this.bottomSheet = bottomSheet;
        this.screenTitle = screenTitle;
        this.vehicleName = vehicleName;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.picture = picture;
        this.bookingReferenceId = bookingReferenceId;
        this.tripCost = tripCost;
        this.energy = energy;
        this.pauseTrip = pauseTrip;
        this.unpauseTrip = unpauseTrip;
        this.finishTrip = finishTrip;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static TripSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout params from it without
        // adding it; the add comes next, only when asked, and then requires a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_trip_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripSheetBinding bind(@NonNull View rootView) {
        // The id being looked up, so the error names the first missing view.
        int id;
        // Every failed lookup breaks out of this block to the throw below; the return at its end
        // is reached only when all thirteen views exist.
        missingId: {
            id = R.id.bottomSheet;
            // findChildViewById searches the root's descendants and the result is cast to the
            // declared type, so a view of another class under this id throws ClassCastException
            // instead of the missing-view error.
            final ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.screenTitle;
            final TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
            if (screenTitle == null) {
                break missingId;
            }

            id = R.id.vehicleName;
            final TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
            if (vehicleName == null) {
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

            id = R.id.description;
            final TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.picture;
            final ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.bookingReferenceId;
            final TextView bookingReferenceId = ViewBindings.findChildViewById(rootView, id);
            if (bookingReferenceId == null) {
                break missingId;
            }

            id = R.id.tripCost;
            final TextView tripCost = ViewBindings.findChildViewById(rootView, id);
            if (tripCost == null) {
                break missingId;
            }

            id = R.id.energy;
            final EnergyTextView energy = ViewBindings.findChildViewById(rootView, id);
            if (energy == null) {
                break missingId;
            }

            id = R.id.pauseTrip;
            final Button pauseTrip = ViewBindings.findChildViewById(rootView, id);
            if (pauseTrip == null) {
                break missingId;
            }

            id = R.id.unpauseTrip;
            final Button unpauseTrip = ViewBindings.findChildViewById(rootView, id);
            if (unpauseTrip == null) {
                break missingId;
            }

            id = R.id.finishTrip;
            final Button finishTrip = ViewBindings.findChildViewById(rootView, id);
            if (finishTrip == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
            return new TripSheetBinding((CoordinatorLayout) rootView, bottomSheet, screenTitle, vehicleName, title, subtitle, description, picture, bookingReferenceId, tripCost, energy, pauseTrip, unpauseTrip, finishTrip);
        }
        // Example: with title and picture both absent, the lookups stop at title, so id is
        // R.id.title and the message names it; picture is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
