/*
 * Binds a NestedScrollView root to an action button, a fragment container and an included shimmer
 * section. The shimmer section is found as a plain View and wrapped by
 * ShimmerLoadingBinding2.bind. inflate builds the tree from the scroll_shimmer layout and
 * delegates all lookups to bind.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.galnotec.R;

public final class ScrollShimmerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Holds the nested binding for the child with id shimmer_section, giving access to that
   * section's shimmer layouts and placeholder.
   */
  @NonNull
  public final ShimmerLoadingBinding2 shimmerSection;

  private ScrollShimmerBinding(@NonNull NestedScrollView rootView, @NonNull Button actionButton,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ShimmerLoadingBinding2 shimmerSection) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.fragmentContainer = fragmentContainer;
    this.shimmerSection = shimmerSection;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same contract as the other inflate methods: the view is attached only when attachToParent is
   * true, and then parent must be non-null.
   */
  @NonNull
  public static ScrollShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollShimmerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.scroll_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.scroll_fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.shimmer_section;
      View shimmerSection = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSection == null) {
        break missingId;
      }
      // The nested bind casts the section's root to ConstraintLayout and throws with its own
      // missing id if one of its three children is absent. That exception propagates unchanged
      // from here.
      ShimmerLoadingBinding2 binding_shimmerSection = ShimmerLoadingBinding2.bind(shimmerSection);

      // Reached only when both direct children and the whole shimmer section are bound.
      return new ScrollShimmerBinding((NestedScrollView) rootView, actionButton, fragmentContainer,
          binding_shimmerSection);
    }
    // Names the failed top-level id; errors inside the shimmer section have already thrown from
    // the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
