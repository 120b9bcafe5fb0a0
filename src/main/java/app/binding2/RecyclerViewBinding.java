/*
 * Binds a layout whose root is a RecyclerView, exposing that same view as recyclerView. inflate
 * creates it from the layout resource, and bind wraps it without searching for children.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import res.LayoutResources;

public final class RecyclerViewBinding implements ViewBinding {
  
  private final RecyclerView rootView;
  
  public final RecyclerView recyclerView;
  
  private RecyclerViewBinding(final RecyclerView rootView, final RecyclerView recyclerView) {
    this.rootView=rootView;
    this.recyclerView=recyclerView;
  }
  
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }
  
  public static RecyclerViewBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root=inflater.inflate(LayoutResources.recyclerView, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  
  public static RecyclerViewBinding bind(final View rootView) {
    // Both constructor arguments are the same object. A null root fails requireNonNull with the
    // message rootView, and any root that is not a RecyclerView fails the cast.
    return new RecyclerViewBinding(Objects.requireNonNull((RecyclerView)rootView, "rootView"), ((RecyclerView)rootView));
  }
}
