/*
 * Binds the edit_form_screen layout: a CoordinatorLayout root with an app bar and collapsing
 * toolbar, text inputs with their TextInputLayout wrappers, a save button, a barrier and an
 * included loading panel. inflate creates the layout without attaching, optionally adds it to the
 * parent and hands it to bind. bind walks the required ids in a fixed order, delegating the
 * included panel to BookingsLoadingBinding.bind, and either returns a fully filled instance or
 * throws NullPointerException naming the first id it could not find.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import callarex.databinding.BookingsLoadingBinding;
import seat.code.galnotec.R;

public final class EditFormScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextInputLayout cityLayout;

  /**
   * Typed as a plain EditText, unlike the TextInputEditText fields, and resolved from
   * R.id.notes_field in bind.
   */
  @NonNull
  public final EditText cityView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The root view itself, not a child; bind obtains it by casting.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TextInputLayout floorLayout;

  @NonNull
  public final TextInputEditText floorView;

  /**
   * Nested binding for the included_panel include, which carries its own field set.
   */
  @NonNull
  public final BookingsLoadingBinding loadingView;

  @NonNull
  public final TextInputLayout postalCodeLayout;

  @NonNull
  public final TextInputEditText postalCodeView;

  @NonNull
  public final TextInputLayout streetLayout;

  @NonNull
  public final TextInputEditText streetView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the arguments as given; all null checks happen in bind before this is called.
   */
  private EditFormScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Barrier barrier, @NonNull Button buttonSave,
      @NonNull TextInputLayout cityLayout, @NonNull EditText cityView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout container,
      @NonNull TextInputLayout floorLayout, @NonNull TextInputEditText floorView,
      @NonNull BookingsLoadingBinding loadingView, @NonNull TextInputLayout postalCodeLayout,
      @NonNull TextInputEditText postalCodeView, @NonNull TextInputLayout streetLayout,
      @NonNull TextInputEditText streetView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.barrier = barrier;
    this.buttonSave = buttonSave;
    this.cityLayout = cityLayout;
    this.cityView = cityView;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.floorLayout = floorLayout;
    this.floorView = floorView;
    this.loadingView = loadingView;
    this.postalCodeLayout = postalCodeLayout;
    this.postalCodeView = postalCodeView;
    this.streetLayout = streetLayout;
    this.streetView = streetView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView; otherwise the
   * root stays detached and the caller attaches it.
   */
  @NonNull
  public static EditFormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups decides which id the error names when several are missing; the root must be a
   * CoordinatorLayout, checked only by the cast at the end.
   */
  @NonNull
  public static EditFormScreenBinding bind(@NonNull View rootView) {
    // Always reassigned just before its lookup, so after a break it names the failing view.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // Searches only below the root; the root's own id is never matched.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.notes_field;
      // Any subclass of EditText is accepted here; a view of an unrelated type fails with
      // ClassCastException rather than the missing-id message.
      EditText cityView = ViewBindings.findChildViewById(rootView, id);
      if (cityView == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Cast instead of looked up because the container is the root.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.second_input_layout;
      TextInputLayout floorLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorLayout == null) {
        break missingId;
      }

      id = R.id.form_first_input;
      TextInputEditText floorView = ViewBindings.findChildViewById(rootView, id);
      if (floorView == null) {
        break missingId;
      }

      id = R.id.included_panel;
      // The include is found as a generic View and then handed to BookingsLoadingBinding.bind,
      // which does its own required-view checks.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Binding the include here, before the later inputs are checked, means a fault inside it is
      // thrown first.
      BookingsLoadingBinding binding_loadingView = BookingsLoadingBinding.bind(loadingView);

      id = R.id.form_third_input_layout;
      TextInputLayout postalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeLayout == null) {
        break missingId;
      }

      id = R.id.form_second_input;
      TextInputEditText postalCodeView = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeView == null) {
        break missingId;
      }

      id = R.id.fourth_input_layout;
      TextInputLayout streetLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetLayout == null) {
        break missingId;
      }

      id = R.id.form_third_input;
      TextInputEditText streetView = ViewBindings.findChildViewById(rootView, id);
      if (streetView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // container.
      return new EditFormScreenBinding((CoordinatorLayout) rootView, appBarLayout, barrier,
          buttonSave, cityLayout, cityView, collapsingToolbar, container, floorLayout,
          floorView, binding_loadingView, postalCodeLayout, postalCodeView, streetLayout,
          streetView, toolbar);
    }
    // Example: with R.id.form_second_input absent, the message ends in that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
