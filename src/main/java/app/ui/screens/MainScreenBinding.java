/*
 * Binds the main screen layout, a CoordinatorLayout root holding an app bar with a collapsing
 * toolbar and a toolbar, four fragment containers and three plain views. inflate builds it from
 * ScreenLayouts.main_screen and bind looks up the ten children by ScreenIds id, breaking out at
 * the first that is not found and reporting its resource name in a NullPointerException. The root
 * is cast partway through the lookups and is stored twice, as the private root and as
 * coordinatorLayout. On success every reference lands in a final field through the private
 * constructor.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.resources.first.ScreenIds;
import app.resources.first.ScreenLayouts;

public final class MainScreenBinding implements ViewBinding {
    /**
     * Same object as coordinatorLayout; bind passes the cast root for both constructor parameters.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FragmentContainerView bottomFragment;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Not a child view but the root itself, exposed under this name.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Held as a plain View, so any view class with this id satisfies the lookup; the same holds
     * for headerView and overlayView.
     */
    @NonNull
    public final View footerView;

    @NonNull
    public final View headerView;

    @NonNull
    public final FragmentContainerView primaryFragment;

    @NonNull
    public final FragmentContainerView secondaryFragment;

    @NonNull
    public final FragmentContainerView sheetFragment;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View overlayView;

    /**
     * Parameter order differs from field declaration order, so callers must pass views by this
     * positional order, as bind does.
     */
    private MainScreenBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
            @NonNull FragmentContainerView primaryFragment,
            @NonNull FragmentContainerView secondaryFragment,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FragmentContainerView bottomFragment,
            @NonNull View headerView, @NonNull View footerView,
            @NonNull FragmentContainerView sheetFragment,
            @NonNull Toolbar toolbar, @NonNull View overlayView) {
        this.root = root;
        this.appBar = appBar;
        this.primaryFragment = primaryFragment;
        this.secondaryFragment = secondaryFragment;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.bottomFragment = bottomFragment;
        this.headerView = headerView;
        this.footerView = footerView;
        this.sheetFragment = sheetFragment;
        this.toolbar = toolbar;
        this.overlayView = overlayView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached so parent only supplies layout parameters, then adds the view when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(ScreenLayouts.main_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id holding the absent view's
        // id; lookups run in the order shown and only the first failure is reported.
        missingId: {
            id = ScreenIds.appBar;
            // A view with this id but another class fails the assignment with ClassCastException
            // instead of breaking out.
            final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ScreenIds.primaryFragment;
            final FragmentContainerView primaryFragment = ViewBindings.findChildViewById(rootView, id);
            if (primaryFragment == null) {
                break missingId;
            }

            id = ScreenIds.secondaryFragment;
            final FragmentContainerView secondaryFragment = ViewBindings.findChildViewById(rootView, id);
            if (secondaryFragment == null) {
                break missingId;
            }

            id = ScreenIds.collapsingToolbar;
            final CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            // The root view is also exposed as the coordinator layout.
            final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            // The root cast just above runs after appBar, both fragment containers and
            // collapsingToolbar were found, so a root of the wrong type is detected only once
            // those four lookups pass.
            id = ScreenIds.bottomFragment;
            final FragmentContainerView bottomFragment = ViewBindings.findChildViewById(rootView, id);
            if (bottomFragment == null) {
                break missingId;
            }

            id = ScreenIds.headerView;
            final View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = ScreenIds.footerView;
            final View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = ScreenIds.sheetFragment;
            final FragmentContainerView sheetFragment = ViewBindings.findChildViewById(rootView, id);
            if (sheetFragment == null) {
                break missingId;
            }

            id = ScreenIds.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ScreenIds.overlayView;
            final View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            // coordinatorLayout is passed twice, once as the root and once as the
            // coordinatorLayout field; reached only when all ten lookups succeeded.
            return new MainScreenBinding(coordinatorLayout, appBar, primaryFragment, secondaryFragment,
                    collapsingToolbar, coordinatorLayout, bottomFragment, headerView, footerView,
                    sheetFragment, toolbar, overlayView);
        }
        // getResourceName gives the package:type/name form of the recorded id, e.g. the overlay
        // view's id if only that one is absent.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
