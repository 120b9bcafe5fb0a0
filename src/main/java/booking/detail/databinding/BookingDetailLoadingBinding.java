/*
 * Gives the booking detail loading layout a typed handle to its shimmer view, and can inflate or
 * bind that layout. bind requires a FrameLayout root with the shimmer somewhere in its tree, and
 * otherwise throws with the missing id's resource name.
 */
package booking.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import seat.code.galnotec.R;

/**
 * The shimmer shown while the booking detail loads.
 */
public final class BookingDetailLoadingBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmer;

    private BookingDetailLoadingBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.facebook.shimmer.ShimmerFrameLayout shimmer) {
        this.rootView = rootView;
        this.shimmer = shimmer;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookingDetailLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.booking_detail_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookingDetailLoadingBinding bind(@NonNull View rootView) {
        // With a single id the loop runs once, and the shimmer ends up in views[0].
        final int[] ids = {R.id.shimmer};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // When reached from BookingDetailBinding, rootView is the view found at R.id.loadingView,
        // so that view must itself be a FrameLayout or this cast fails.
        return new BookingDetailLoadingBinding((android.widget.FrameLayout) rootView,
                (com.facebook.shimmer.ShimmerFrameLayout) views[0]);
    }
}
