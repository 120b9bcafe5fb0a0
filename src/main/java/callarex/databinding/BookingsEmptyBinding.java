/*
 * Gives the empty bookings layout a typed handle to its show-map button, and can inflate or bind
 * that layout. bind requires a LinearLayout root and a showMap view anywhere in its tree, the root
 * included. When that view is absent, bind throws a NullPointerException that names the id.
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
 * The empty state of a bookings list, with its button back to the map.
 */
public final class BookingsEmptyBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.Button showMap;
    private BookingsEmptyBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button showMap) {
        this.rootView = rootView;
        this.showMap = showMap;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookingsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. The view is added afterwards when
        // attachToParent is true, and that case needs a non-null parent.
        final View root = inflater.inflate(R.layout.bookings_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookingsEmptyBinding bind(@NonNull View rootView) {
        final View showMapView = rootView.findViewById(R.id.showMap);
        if (showMapView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.showMap));
        }
        // A root that is not a LinearLayout, or a showMap that is not a Button, throws
        // ClassCastException.
        return new BookingsEmptyBinding((android.widget.LinearLayout) rootView, (android.widget.Button) showMapView);
    }
}
