/*
 * Wraps the upcoming bookings layout, which has the same shape as the finished one: a list plus
 * included empty and loading layouts. bind looks up the list, then the two included roots, and
 * stops at the first absent id with a NullPointerException naming it. The included views get their
 * own binding objects, so their children are reached through emptyView and loadingView.
 */
package callarex.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import seat.code.galnotec.R;
/**
 * The upcoming bookings list with its empty and loading states.
 */
public final class FragmentUpcomingBookingsBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView upcomingBookings;
    @NonNull
    public final BookingsEmptyBinding emptyView;
    @NonNull
    public final BookingsLoadingBinding loadingView;
    private FragmentUpcomingBookingsBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView upcomingBookings, @NonNull BookingsEmptyBinding emptyView, @NonNull BookingsLoadingBinding loadingView) {
        this.rootView = rootView;
        this.upcomingBookings = upcomingBookings;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpcomingBookingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root comes back unattached, so bind receives the layout itself; parent is used for
        // layout params and, if asked, for addView.
        final View root = inflater.inflate(R.layout.fragment_upcoming_bookings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpcomingBookingsBinding bind(@NonNull View rootView) {
        final View upcomingBookingsView = rootView.findViewById(R.id.upcomingBookings);
        if (upcomingBookingsView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.upcomingBookings));
        }
        // The empty and loading ids are the same as in the finished bookings layout; each lookup
        // stays inside its own rootView.
        final View emptyViewView = rootView.findViewById(R.id.emptyView);
        if (emptyViewView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
        }
        final View loadingViewView = rootView.findViewById(R.id.loadingView);
        if (loadingViewView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loadingView));
        }
        // The root must be a FrameLayout and the list a RecyclerView, or the casts throw.
        return new FragmentUpcomingBookingsBinding((android.widget.FrameLayout) rootView, (androidx.recyclerview.widget.RecyclerView) upcomingBookingsView, BookingsEmptyBinding.bind(emptyViewView), BookingsLoadingBinding.bind(loadingViewView));
    }
}
