/*
 * Wraps the finished bookings layout: the list and two included sub-layouts, one for the empty
 * state and one for loading. inflate creates the tree and calls bind, which finds each view by id
 * and throws at the first one missing. The two included layouts are wrapped in their own bindings,
 * so their inner views are reached through emptyView and loadingView.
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
 * The finished bookings list with its empty and loading states.
 */
public final class FragmentFinishedBookingsBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView finishedBookings;
    @NonNull
    public final BookingsEmptyBinding emptyView;
    @NonNull
    public final BookingsLoadingBinding loadingView;
    private FragmentFinishedBookingsBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView finishedBookings, @NonNull BookingsEmptyBinding emptyView, @NonNull BookingsLoadingBinding loadingView) {
        this.rootView = rootView;
        this.finishedBookings = finishedBookings;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFinishedBookingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns this layout's root, which bind needs; parent only
        // supplies layout params unless attachToParent adds it afterwards.
        final View root = inflater.inflate(R.layout.fragment_finished_bookings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFinishedBookingsBinding bind(@NonNull View rootView) {
        final View finishedBookingsView = rootView.findViewById(R.id.finishedBookings);
        if (finishedBookingsView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.finishedBookings));
        }
        // The emptyView id must sit on the root of the included layout, because that found view is
        // handed to BookingsEmptyBinding.bind as its root.
        final View emptyViewView = rootView.findViewById(R.id.emptyView);
        if (emptyViewView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
        }
        final View loadingViewView = rootView.findViewById(R.id.loadingView);
        if (loadingViewView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loadingView));
        }
        // The nested bind calls run after all three ids are found and can throw on their own if
        // the included layouts lack their views.
        return new FragmentFinishedBookingsBinding((android.widget.FrameLayout) rootView, (androidx.recyclerview.widget.RecyclerView) finishedBookingsView, BookingsEmptyBinding.bind(emptyViewView), BookingsLoadingBinding.bind(loadingViewView));
    }
}
