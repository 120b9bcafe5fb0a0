/*
 * Binds a layout whose root is a NestedScrollView to a submit button and a fragment container.
 * inflate builds the tree from the scroll_form layout and hands it to bind, which finds both
 * children by id or throws naming the first one missing.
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

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from the view with id action_button, so the field name and the layout id differ.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ScrollFormBinding(@NonNull NestedScrollView rootView, @NonNull Button submitButton,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and then adds the root to parent only if asked; parent must not be
   * null in that case.
   */
  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.action_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The fragment container is searched only after the button was found, so a missing button is
      // reported even if this view is also absent.
      id = R.id.form_fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast requires the given root to be a NestedScrollView, unlike the ConstraintLayout
      // roots of the other bindings.
      return new ScrollFormBinding((NestedScrollView) rootView, submitButton, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
