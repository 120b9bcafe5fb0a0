/*
 * Wraps an existing ConstraintLayout root that contains a header TextView and a RecyclerView.
 * There is no inflate method, so callers must inflate the layout themselves before calling bind.
 * Ids come from resources.R rather than the app's R.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final RecyclerView listView;

  private RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks header_view before list_view, so when both are absent the message names header_view; a
   * root that is not a ConstraintLayout fails the final cast.
   */
  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_view;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new RecyclerListBinding((ConstraintLayout) rootView, headerView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
