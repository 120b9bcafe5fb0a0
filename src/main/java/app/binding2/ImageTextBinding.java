/*
 * Binds the image-and-text layout: a ConstraintLayout root with an ImageView and a TextView.
 * inflate creates the views and calls bind, which resolves image first and text second and returns
 * a binding only when both exist.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdResources;
import res.LayoutResources;

public final class ImageTextBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  public final ImageView image;
  
  public final TextView text;
  
  private ImageTextBinding(final ConstraintLayout rootView, final ImageView image,
      final TextView text) {
    this.rootView=rootView;
    this.image=image;
    this.text=text;
  }
  
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  public static ImageTextBinding bind(final View rootView) {
    int id;
    id=IdResources.image;
    final ImageView image=ViewBindings.findChildViewById(rootView, id);
    if (image!=null) {
      id=IdResources.text;
      final TextView text=ViewBindings.findChildViewById(rootView, id);
      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after both lookups have succeeded.
      if (text!=null) return new ImageTextBinding((ConstraintLayout)rootView, image, text);
    }
    // Reached when either lookup returns null; getResourceName turns the id of that view into its
    // resource name for the message.
    final String missingId=rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  public static ImageTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root=inflater.inflate(LayoutResources.imageText, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
