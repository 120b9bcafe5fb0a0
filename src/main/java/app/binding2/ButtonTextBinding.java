/*
 * Wraps the button-and-text layout so callers get typed references to its root ConstraintLayout,
 * its Button and its TextView. inflate builds the view tree from the layout resource and hands it
 * to bind. bind looks up both children by id and either returns a binding or throws an exception
 * naming the first view it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdResources;
import res.LayoutResources;

public final class ButtonTextBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  public final Button button;
  
  public final TextView textView;
  
  private ButtonTextBinding(final ConstraintLayout rootView, final Button button,
      final TextView textView) {
    this.rootView=rootView;
    this.button=button;
    this.textView=textView;
  }
  
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  public static ButtonTextBinding bind(final View rootView) {
    // id is reassigned before each lookup, so when one fails it still holds the id that was not
    // found, which feeds the exception message.
    int id;
    id=IdResources.button;
    final Button button=ViewBindings.findChildViewById(rootView, id);
    if (button!=null) {
      id=IdResources.textView;
      final TextView textView=ViewBindings.findChildViewById(rootView, id);
      if (textView!=null) return new ButtonTextBinding((ConstraintLayout)rootView, button, textView);
    }
    final String missingId=rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  public static ButtonTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root=inflater.inflate(LayoutResources.buttonText, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
