/*
 * Binds the single button of a ConstraintLayout-rooted layout to a typed field. inflate() creates
 * the layout without attaching it, adds it to the parent when asked and calls bind(). bind()
 * throws a NullPointerException naming the button's resource if the button is not found.
 */
package app.ui.buttonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.buttonres.LayoutIds;
import app.ui.buttonres.ViewIds;

public final class ButtonLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button button;

  private ButtonLayoutBinding(ConstraintLayout rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ButtonLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the returned view is the layout root; the addView below
    // performs the attach when requested.
    View root = inflater.inflate(LayoutIds.buttonLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.button;
      // The generic lookup infers Button from the assignment, so no explicit cast is written.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ButtonLayoutBinding((ConstraintLayout) rootView, button);
    }
    // Only one lookup exists, so the reported id is always the button's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
