/*
 * Gives the bookings loading layout a typed handle to its LoadingShimmer view, through inflate or
 * bind. bind looks up R.id.loading and throws a NullPointerException with the id's resource name
 * when it is missing; otherwise it casts the root to FrameLayout.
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
 * The loading state of a bookings list.
 */
public final class BookingsLoadingBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final callarex.view.LoadingShimmer loading;
    private BookingsLoadingBinding(@NonNull android.widget.FrameLayout rootView, @NonNull callarex.view.LoadingShimmer loading) {
        this.rootView = rootView;
        this.loading = loading;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookingsLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the root to the parent before bind runs, so a missing loading
        // view throws after the root is already attached.
        final View root = inflater.inflate(R.layout.bookings_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookingsLoadingBinding bind(@NonNull View rootView) {
        final View loadingView = rootView.findViewById(R.id.loading);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loading));
        }
        // The found view must be a callarex.view.LoadingShimmer, or this cast throws
        // ClassCastException.
        return new BookingsLoadingBinding((android.widget.FrameLayout) rootView, (callarex.view.LoadingShimmer) loadingView);
    }
}
