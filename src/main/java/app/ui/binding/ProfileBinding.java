/*
 * Binds the views of a ConstraintLayout-rooted profile layout to typed fields. inflate() creates
 * the layout unattached, optionally adds it to the parent and then calls bind(). bind() looks up
 * six required children by id in order and fails with a NullPointerException naming the first one
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.res.LayoutIds;
import app.ui.res.ViewIds;

public final class ProfileBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageStart;

  public final ImageView imageEnd;

  /**
   * Looked up by id, separately from rootView.
   */
  public final ConstraintLayout constraintLayout;

  public final TextView titleView;

  public final Guideline guideline;

  public final TextView subtitleView;

  private ProfileBinding(ConstraintLayout rootView, ImageView imageStart,
      ImageView imageEnd, ConstraintLayout constraintLayout,
      TextView titleView, Guideline guideline, TextView subtitleView) {
    this.rootView = rootView;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.constraintLayout = constraintLayout;
    this.titleView = titleView;
    this.guideline = guideline;
    this.subtitleView = subtitleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the returned view
    // the layout root.
    View root = inflater.inflate(LayoutIds.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileBinding bind(View rootView) {
    // Records the id of the current lookup so the error path can name the missing view.
    int id;
    // Breaking out of this block on the first null skips the remaining lookups.
    missingId: {
      id = ViewIds.imageStart;
      ImageView imageStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = ViewIds.imageEnd;
      ImageView imageEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      // The Guideline is a required view too, so removing it from the layout makes bind() throw.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.subtitleView;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ProfileBinding((ConstraintLayout) rootView, imageStart, imageEnd,
          constraintLayout, titleView, guideline, subtitleView);
    }
    // The message carries the readable resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
