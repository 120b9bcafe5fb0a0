/*
 * Holds typed references to the views of the app_bar_screen layout: a CoordinatorLayout root with
 * an app bar and collapsing toolbar, form inputs and their wrappers, two buttons, a barrier and an
 * included loading panel. Callers either call inflate, which creates the layout and then calls
 * bind, or pass an already inflated root straight to bind. bind resolves every required id in a
 * fixed order and either returns an instance with all fields set or throws on the first id it
 * cannot find, so no field is null after construction.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import callarex.databinding.BookingsLoadingBinding;
import seat.code.galnotec.R;

public final class AppBarScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as container and is kept as a private field for the
   * ViewBinding interface.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Barrier barrier;

  /**
   * Resolved from R.id.title_view in bind.
   */
  @NonNull
  public final TextView birthDateErrorView;

  @NonNull
  public final ConstraintLayout birthDateLayout;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not a separate child: bind sets it to the root view itself, so container and getRoot return
   * the same object.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TextInputEditText emailView;

  /**
   * Nested binding for the included_panel include; views inside the panel are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final BookingsLoadingBinding loadingView;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText nameView;

  @NonNull
  public final TextInputEditText phoneNumberView;

  @NonNull
  public final Button selectBirthDateView;

  @NonNull
  public final TextInputLayout surnameLayout;

  @NonNull
  public final TextInputEditText surnameView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and unchecked: it stores whatever it receives and relies on bind having already found
   * and null-checked every view.
   */
  private AppBarScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Barrier barrier, @NonNull TextView birthDateErrorView,
      @NonNull ConstraintLayout birthDateLayout, @NonNull TextView summaryView,
      @NonNull Button buttonSave, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout container, @NonNull TextInputEditText emailView,
      @NonNull BookingsLoadingBinding loadingView, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputEditText nameView, @NonNull TextInputEditText phoneNumberView,
      @NonNull Button selectBirthDateView, @NonNull TextInputLayout surnameLayout,
      @NonNull TextInputEditText surnameView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.barrier = barrier;
    this.birthDateErrorView = birthDateErrorView;
    this.birthDateLayout = birthDateLayout;
    this.summaryView = summaryView;
    this.buttonSave = buttonSave;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.emailView = emailView;
    this.loadingView = loadingView;
    this.nameLayout = nameLayout;
    this.nameView = nameView;
    this.phoneNumberView = phoneNumberView;
    this.selectBirthDateView = selectBirthDateView;
    this.surnameLayout = surnameLayout;
    this.surnameView = surnameView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attaching forced off, so parent supplies only layout params; when attachToParent
   * is true the root is added afterwards with addView, which needs a non-null parent or throws
   * NullPointerException.
   */
  @NonNull
  public static AppBarScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout whose descendants carry every required id; the root cast
   * runs only after all lookups succeed, so missing children are reported before a wrong root
   * type.
   */
  @NonNull
  public static AppBarScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a check breaks out it still holds the id that failed.
    int id;
    // Any null lookup breaks out of this labelled block into the error path below; the only normal
    // exit is the return inside it.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the root's descendants but skips the root itself; a view of
      // another class under this id fails with ClassCastException here rather than taking the
      // missing-id path.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView birthDateErrorView = ViewBindings.findChildViewById(rootView, id);
      if (birthDateErrorView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.summary_view;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Cast rather than looked up, because the container is the root and a child lookup would
      // never match it.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.first_input;
      TextInputEditText emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.included_panel;
      // The include is looked up as a plain View and then bound on its own; a missing child inside
      // it makes BookingsLoadingBinding.bind throw, not this method.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an error inside the include is thrown even if later
      // ids are also missing.
      BookingsLoadingBinding binding_loadingView = BookingsLoadingBinding.bind(loadingView);

      id = R.id.first_input_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.second_input;
      TextInputEditText nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.third_input;
      TextInputEditText phoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button selectBirthDateView = ViewBindings.findChildViewById(rootView, id);
      if (selectBirthDateView == null) {
        break missingId;
      }

      id = R.id.third_input_layout;
      TextInputLayout surnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (surnameLayout == null) {
        break missingId;
      }

      id = R.id.fourth_input;
      TextInputEditText surnameView = ViewBindings.findChildViewById(rootView, id);
      if (surnameView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarScreenBinding((CoordinatorLayout) rootView, appBarLayout, barrier, birthDateErrorView,
          birthDateLayout, summaryView, buttonSave, collapsingToolbar, container, emailView,
          binding_loadingView, nameLayout, nameView, phoneNumberView, selectBirthDateView,
          surnameLayout, surnameView, toolbar);
    }
    // Example: if R.id.barrier is absent, id still holds it here and getResourceName turns it into
    // the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
