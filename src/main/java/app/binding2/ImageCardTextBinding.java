/*
 * Provides typed access to a ConstraintLayout holding an ImageView, a CardView and a TextView.
 * inflate turns the image-card layout into views and delegates to bind. bind looks the three
 * children up in the order image, card, cardText and stops at the first one not found. The root is
 * cast to ConstraintLayout and the binding built only after all three are found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdResources;
import res.LayoutResources;

public final class ImageCardTextBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  public final ImageView image;
  
  public final CardView card;
  
  public final TextView text;
  
  private ImageCardTextBinding(final ConstraintLayout rootView, final ImageView image,
      final CardView card, final TextView text) {
    this.rootView=rootView;
    this.image=image;
    this.card=card;
    this.text=text;
  }
  
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  public static ImageCardTextBinding bind(final View rootView) {
    // Holds the id currently being looked up. If card is absent, for example, it still equals
    // IdResources.card when control reaches the throw, so the exception names that view.
    int id;
    id=IdResources.image;
    final ImageView image=ViewBindings.findChildViewById(rootView, id);
    if (image!=null) {
      id=IdResources.card;
      final CardView card=ViewBindings.findChildViewById(rootView, id);
      if (card!=null) {
        id=IdResources.cardText;
        final TextView text=ViewBindings.findChildViewById(rootView, id);
        if (text!=null) return new ImageCardTextBinding((ConstraintLayout)rootView, image, card, text);
      }
    }
    final String missingId=rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  public static ImageCardTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root=inflater.inflate(LayoutResources.imageCardText, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
