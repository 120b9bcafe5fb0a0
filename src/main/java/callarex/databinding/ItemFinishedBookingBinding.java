/*
 * Wraps one row of the finished bookings list. inflate creates the row from its layout and calls
 * bind, which looks up the divider, map image and three text views by id. It throws
 * NullPointerException at the first missing id, naming it by its resource name. The row's root is
 * exposed twice, as getRoot() and as finishedBookingItemView, so both refer to one LinearLayout.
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
 * A finished booking row: day, hours, price and a map of the trip.
 */
public final class ItemFinishedBookingBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    /**
     * Not looked up by id: it is the row's root view.
     */
    @NonNull
    public final android.widget.LinearLayout finishedBookingItemView;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView map;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView caption;
    private ItemFinishedBookingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout finishedBookingItemView, @NonNull android.view.View divider, @NonNull android.widget.ImageView map, @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle, @NonNull android.widget.TextView caption) {
        this.rootView = rootView;
        this.finishedBookingItemView = finishedBookingItemView;
        this.divider = divider;
        this.map = map;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFinishedBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // For a RecyclerView row, pass the RecyclerView as parent with attachToParent false, so
        // the row gets the list's layout params and the list adds it itself.
        final View root = inflater.inflate(R.layout.item_finished_booking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFinishedBookingBinding bind(@NonNull View rootView) {
        // Lookups run in the order divider, map, title, subtitle, caption, so when several are
        // absent the error names the divider first.
        final View dividerView = rootView.findViewById(R.id.divider);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider));
        }
        final View mapView = rootView.findViewById(R.id.map);
        if (mapView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.map));
        }
        final View titleView = rootView.findViewById(R.id.title);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        final View subtitleView = rootView.findViewById(R.id.subtitle);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle));
        }
        final View captionView = rootView.findViewById(R.id.caption);
        if (captionView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.caption));
        }
        // rootView is passed twice, so finishedBookingItemView is the same object as getRoot(); a
        // root that isn't a LinearLayout throws ClassCastException.
        return new ItemFinishedBookingBinding((android.widget.LinearLayout) rootView, (android.widget.LinearLayout) rootView, (android.view.View) dividerView, (android.widget.ImageView) mapView, (android.widget.TextView) titleView, (android.widget.TextView) subtitleView, (android.widget.TextView) captionView);
    }
}
