/*
 * Binds the bookings history screen's layout to typed fields: inflate builds the view tree from
 * its layout resource and passes the root to bind. bind then finds the toolbar, tab strip, pager
 * and container by id and wraps them in one object. It throws at the first view it can't find, so
 * a binding exists only when all four are present. The fields are final and set once, so reading
 * them later costs no lookup.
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
 * Tabs with their pages, and the container that holds the finished list alone.
 */
public final class FragmentBookingsHistoryBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.google.android.material.tabs.TabLayout bookingsTabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 bookingsPager;
    @NonNull
    public final android.widget.FrameLayout bookingsContainer;
    /**
     * Private, so callers go through inflate or bind, which check every view before this runs.
     */
    private FragmentBookingsHistoryBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull com.google.android.material.tabs.TabLayout bookingsTabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 bookingsPager, @NonNull android.widget.FrameLayout bookingsContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.bookingsTabLayout = bookingsTabLayout;
        this.bookingsPager = bookingsPager;
        this.bookingsContainer = bookingsContainer;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookingsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the call returns the layout's own root rather than parent,
        // while parent still supplies its layout params; attaching happens by hand below.
        final View root = inflater.inflate(R.layout.fragment_bookings_history, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookingsHistoryBinding bind(@NonNull View rootView) {
        // findViewById checks rootView itself and then its descendants and returns the first view
        // with the id, so the layout should use each id once.
        final View toolbarView = rootView.findViewById(R.id.toolbar);
        if (toolbarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }
        final View bookingsTabLayoutView = rootView.findViewById(R.id.bookingsTabLayout);
        if (bookingsTabLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bookingsTabLayout));
        }
        final View bookingsPagerView = rootView.findViewById(R.id.bookingsPager);
        if (bookingsPagerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bookingsPager));
        }
        final View bookingsContainerView = rootView.findViewById(R.id.bookingsContainer);
        if (bookingsContainerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bookingsContainer));
        }
        // Each cast throws ClassCastException if the layout gives that id another widget type;
        // rootView itself must be a LinearLayout.
        return new FragmentBookingsHistoryBinding((android.widget.LinearLayout) rootView, (androidx.appcompat.widget.Toolbar) toolbarView, (com.google.android.material.tabs.TabLayout) bookingsTabLayoutView, (androidx.viewpager2.widget.ViewPager2) bookingsPagerView, (android.widget.FrameLayout) bookingsContainerView);
    }
}
