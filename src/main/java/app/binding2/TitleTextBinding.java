/*
 * Binds the title layout, whose root TextView doubles as textView. inflate creates the view from
 * the title layout and then defers to bind, which builds the binding directly from the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import res.LayoutResources;

public final class TitleTextBinding implements ViewBinding {
  
  private final TextView rootView;
  
  public final TextView textView;
  
  private TitleTextBinding(final TextView rootView, final TextView textView) {
    this.rootView=rootView;
    this.textView=textView;
  }
  
  @Override
  public TextView getRoot() {
    return rootView;
  }
  
  public static TitleTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root=inflater.inflate(LayoutResources.titleText, parent, false);
    // The view is added to parent only on request, after inflating with attach set to false, so
    // parent may not be null when attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  
  public static TitleTextBinding bind(final View rootView) {
    return new TitleTextBinding(Objects.requireNonNull((TextView)rootView, "rootView"), ((TextView)rootView));
  }
}
