/*
 * Binds a ShimmerFrameLayout root containing four included rows, each wrapped in its own
 * TwoTextItemBinding. bind finds each include as a plain View, binds it at once and moves on; a
 * missing include id ends the walk with a NullPointerException naming it, while a missing label or
 * value inside a row is reported by TwoTextItemBinding.bind. There is no inflate, so the root must
 * already be inflated.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import resources.R;

public final class ShimmerLoadingBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final TwoTextItemBinding firstItem;

  @NonNull
  public final TwoTextItemBinding secondItem;

  @NonNull
  public final TwoTextItemBinding thirdItem;

  @NonNull
  public final TwoTextItemBinding fourthItem;

  /**
   * Same object as the root; set by casting in bind.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ShimmerLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull TwoTextItemBinding firstItem, @NonNull TwoTextItemBinding secondItem,
      @NonNull TwoTextItemBinding thirdItem, @NonNull TwoTextItemBinding fourthItem,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_item;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // Binding each row right after finding it means a broken first row throws before the second
      // include is even looked up.
      TwoTextItemBinding binding_firstItem = TwoTextItemBinding.bind(firstItem);

      id = R.id.second_item;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      TwoTextItemBinding binding_secondItem = TwoTextItemBinding.bind(secondItem);

      id = R.id.third_item;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      TwoTextItemBinding binding_thirdItem = TwoTextItemBinding.bind(thirdItem);

      id = R.id.fourth_item;
      View fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }
      TwoTextItemBinding binding_fourthItem = TwoTextItemBinding.bind(fourthItem);

      // Cast rather than looked up, since the shimmer layout is the root itself; a root of another
      // type throws ClassCastException here.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

      return new ShimmerLoadingBinding((ShimmerFrameLayout) rootView, binding_firstItem,
          binding_secondItem, binding_thirdItem, binding_fourthItem, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
