/*
 * Wraps the single-station upcoming row, which has only a divider, a title and a subtitle. inflate
 * creates the row and calls bind, which finds the three children by id and stops with a
 * NullPointerException at the first missing one. The root is exposed as getRoot() and again as
 * upcomingBookingItemView, so both are one view.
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
 * An upcoming booking row at one station: dates and station name.
 */
public final class ItemUpcomingBookingBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.LinearLayout upcomingBookingItemView;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView subtitle;
    private ItemUpcomingBookingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout upcomingBookingItemView, @NonNull android.view.View divider, @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle) {
        this.rootView = rootView;
        this.upcomingBookingItemView = upcomingBookingItemView;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUpcomingBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached so bind gets its root; a RecyclerView adapter passes
        // attachToParent false and lets the list add it.
        final View root = inflater.inflate(R.layout.item_upcoming_booking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUpcomingBookingBinding bind(@NonNull View rootView) {
        // Checked in the order divider, title, subtitle; the message names the first id absent.
        final View dividerView = rootView.findViewById(R.id.divider);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider));
        }
        final View titleView = rootView.findViewById(R.id.title);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        final View subtitleView = rootView.findViewById(R.id.subtitle);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle));
        }
        // rootView appears twice, so upcomingBookingItemView is never a separate lookup and can't
        // be missing.
        return new ItemUpcomingBookingBinding((android.widget.LinearLayout) rootView, (android.widget.LinearLayout) rootView, (android.view.View) dividerView, (android.widget.TextView) titleView, (android.widget.TextView) subtitleView);
    }
}
