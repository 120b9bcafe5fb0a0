/*
 * Binds the image_item layout, a ConstraintLayout row with two images, a title and subtitle
 * TextView and an ImageButton. inflate creates the row without attaching, optionally adds it to
 * the parent, then calls bind; bind checks the five ids in order and throws NullPointerException
 * naming the first missing one, otherwise returning an instance with every field set.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.galnotec.R;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.leading_image, the first id bind checks.
   */
  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView trailingImage;

  @NonNull
  public final ImageButton actionButton;

  private ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leadingImage,
      @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull ImageView trailingImage, @NonNull ImageButton actionButton) {
    this.rootView = rootView;
    this.leadingImage = leadingImage;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.trailingImage = trailingImage;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and attaches only when attachToParent is true; parent must then be non-null
   * or addView throws.
   */
  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks leading image, title, subtitle, trailing image and action button in that order; the
   * root is cast to ConstraintLayout only after all five are found.
   */
  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leading_image;
      ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = R.id.image_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.image_subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.trailing_image;
      ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = R.id.image_action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast here throws ClassCastException if the root is not a ConstraintLayout.
      return new ImageItemBinding((ConstraintLayout) rootView, leadingImage, titleView,
          subtitleView, trailingImage, actionButton);
    }
    // id names the first missing view, for example image_subtitle_view when both it and
    // trailing_image are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
