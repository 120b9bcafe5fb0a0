/*
 * Binds a ConstraintLayout root to two ShimmerFrameLayout children and one plain view. It has no
 * inflate method, so callers pass in a view that already exists, such as the section found by
 * ScrollShimmerBinding.bind.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import seat.code.galnotec.R;

public final class ShimmerLoadingBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerPrimary;

  @NonNull
  public final ShimmerFrameLayout shimmerSecondary;

  /**
   * Filled from the view with id badge, so the field name and the layout id differ.
   */
  @NonNull
  public final View placeholderView;

  private ShimmerLoadingBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout shimmerPrimary,
      @NonNull ShimmerFrameLayout shimmerSecondary, @NonNull View placeholderView) {
    this.rootView = rootView;
    this.shimmerPrimary = shimmerPrimary;
    this.shimmerSecondary = shimmerSecondary;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Finds the primary shimmer, then the secondary, then the badge view, and throws for the first
   * one missing.
   */
  @NonNull
  public static ShimmerLoadingBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.shimmer_primary;
      ShimmerFrameLayout shimmerPrimary = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPrimary == null) {
        break missingId;
      }

      id = R.id.shimmer_secondary;
      ShimmerFrameLayout shimmerSecondary = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSecondary == null) {
        break missingId;
      }

      id = R.id.badge;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded; a root that is not a ConstraintLayout makes
      // this cast throw.
      return new ShimmerLoadingBinding2((ConstraintLayout) rootView, shimmerPrimary,
          shimmerSecondary, placeholderView);
    }
    // The id left by the failed lookup becomes its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
