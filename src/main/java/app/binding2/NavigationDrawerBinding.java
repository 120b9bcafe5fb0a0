/*
 * Gives typed references to the navigation drawer layout, whose root is a NavigationView holding a
 * version view, a logo, a divider, a NestedScrollView and seven FragmentContainerViews. inflate
 * builds the views from the drawer layout and calls bind, which resolves eleven children one after
 * another in a fixed order. Each lookup runs only if the previous one succeeded. The first absent
 * view ends the chain with an exception naming it, and no partial binding is ever returned.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import seat.code.galnotec.core.view.widget.AppVersionView;

import res.IdResources;
import res.LayoutResources;

public final class NavigationDrawerBinding implements ViewBinding {
  
  /**
   * Root of the layout, reachable only through getRoot, unlike the child views, which are public
   * fields.
   */
  private final NavigationView navigationView;
  
  public final AppVersionView versionView;
  
  public final FragmentContainerView firstFragment;
  
  public final View divider;
  
  public final ImageView logo;
  
  public final FragmentContainerView secondFragment;
  
  public final FragmentContainerView thirdFragment;
  
  public final FragmentContainerView fourthFragment;
  
  public final NestedScrollView scrollView;
  
  public final FragmentContainerView fifthFragment;
  
  public final FragmentContainerView sixthFragment;
  
  public final FragmentContainerView seventhFragment;
  
  private NavigationDrawerBinding(final NavigationView navigationView,
      final AppVersionView versionView, final FragmentContainerView firstFragment,
      final View divider, final ImageView logo, final FragmentContainerView secondFragment,
      final FragmentContainerView thirdFragment, final FragmentContainerView fourthFragment,
      final NestedScrollView scrollView, final FragmentContainerView fifthFragment,
      final FragmentContainerView sixthFragment, final FragmentContainerView seventhFragment) {
    this.navigationView=navigationView;
    this.versionView=versionView;
    this.firstFragment=firstFragment;
    this.divider=divider;
    this.logo=logo;
    this.secondFragment=secondFragment;
    this.thirdFragment=thirdFragment;
    this.fourthFragment=fourthFragment;
    this.scrollView=scrollView;
    this.fifthFragment=fifthFragment;
    this.sixthFragment=sixthFragment;
    this.seventhFragment=seventhFragment;
  }
  
  @Override
  public NavigationView getRoot() {
    return navigationView;
  }
  
  /**
   * Same contract as the other bindings: the view is inflated unattached so parent only supplies
   * layout parameters. It is added afterwards when attachToParent is true, which needs a non-null
   * parent.
   */
  public static NavigationDrawerBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root=inflater.inflate(LayoutResources.navigationDrawer, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  
  public static NavigationDrawerBinding bind(final View rootView) {
    // Tracks the id of the lookup in progress; because it is overwritten just before each call, it
    // identifies the failing view when control drops to the throw.
    int id;
    id=IdResources.appVersion;
    final AppVersionView versionView=ViewBindings.findChildViewById(rootView, id);
    if (versionView!=null) {
      id=IdResources.button;
      // The view found under IdResources.button is stored as firstFragment, so its result is
      // assigned to a FragmentContainerView variable.
      final FragmentContainerView firstFragment=ViewBindings.findChildViewById(rootView, id);
      if (firstFragment!=null) {
        id=IdResources.divider;
        final View divider=ViewBindings.findChildViewById(rootView, id);
        if (divider!=null) {
          id=IdResources.logo;
          final ImageView logo=ViewBindings.findChildViewById(rootView, id);
          if (logo!=null) {
            id=IdResources.secondFragment;
            final FragmentContainerView secondFragment=ViewBindings.findChildViewById(rootView, id);
            if (secondFragment!=null) {
              id=IdResources.thirdFragment;
              final FragmentContainerView thirdFragment=ViewBindings.findChildViewById(rootView, id);
              if (thirdFragment!=null) {
                id=IdResources.fourthFragment;
                final FragmentContainerView fourthFragment=ViewBindings.findChildViewById(rootView, id);
                if (fourthFragment!=null) {
                  id=IdResources.scrollView;
                  // scrollView sits in the middle of the order, so a missing scroll view is
                  // reported before any of the fifth to seventh fragments are checked.
                  final NestedScrollView scrollView=ViewBindings.findChildViewById(rootView, id);
                  if (scrollView!=null) {
                    id=IdResources.fifthFragment;
                    final FragmentContainerView fifthFragment=ViewBindings.findChildViewById(rootView, id);
                    if (fifthFragment!=null) {
                      id=IdResources.sixthFragment;
                      final FragmentContainerView sixthFragment=ViewBindings.findChildViewById(rootView, id);
                      if (sixthFragment!=null) {
                        id=IdResources.seventhFragment;
                        final FragmentContainerView seventhFragment=ViewBindings.findChildViewById(rootView, id);
                        if (seventhFragment!=null) {
                          // The root is cast to NavigationView only after all eleven children
                          // exist; a different root type throws ClassCastException here.
                          return new NavigationDrawerBinding((NavigationView)rootView, versionView, firstFragment, divider, logo, secondFragment, thirdFragment, fourthFragment, scrollView, fifthFragment, sixthFragment, seventhFragment);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if logo is absent, id equals IdResources.logo here, and the message ends with that
    // id's full resource name; later ids are never looked up.
    final String missingId=rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
