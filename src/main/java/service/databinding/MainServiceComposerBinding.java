/*
 * View binding for the main service composer, whose root is a DrawerLayout. inflate inflates the
 * layout and hands its root to bind. bind finds each child by id in a fixed order and builds the
 * two banner bindings through their own bind methods. The first missing view ends the lookup with
 * a NullPointerException that names its resource id. On success, the constructor sets every field
 * once.
 */
package service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import service.R;

/**
 * Typed handles to the main service composer layout: the drawer, its menu panel, the menu and
 * service buttons and the two document banners.
 */
public final class MainServiceComposerBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawer;

    @NonNull
    public final FrameLayout drawerView;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final TextView serviceSelector;

    @NonNull
    public final MainDocumentsWarningBinding pendingDocumentsWarning;

    @NonNull
    public final MainVerificationWarningBinding pendingVerificationDocumentsWarning;

    private MainServiceComposerBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout drawerView,
            @NonNull ImageButton menuButton, @NonNull TextView serviceSelector,
            @NonNull MainDocumentsWarningBinding pendingDocumentsWarning,
            @NonNull MainVerificationWarningBinding pendingVerificationDocumentsWarning) {
        this.rootView = rootView;
        // The drawer field and the root are the same DrawerLayout instance, exposed under both
        // names.
        this.drawer = rootView;
        this.drawerView = drawerView;
        this.menuButton = menuButton;
        this.serviceSelector = serviceSelector;
        this.pendingDocumentsWarning = pendingDocumentsWarning;
        this.pendingVerificationDocumentsWarning = pendingVerificationDocumentsWarning;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainServiceComposerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false, so the call returns the layout's own
        // root rather than the parent. It is then added by hand, which needs a non-null parent
        // when attachToParent is true.
        final View root = inflater.inflate(R.layout.main_service_composer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainServiceComposerBinding bind(@NonNull View rootView) {
        // Holds the id of the last lookup so the failure path can name the missing view.
        int id;
        // Each lookup breaks out of this labeled block when its view is missing, which leaves id
        // at the failed lookup's id. Only a full run reaches the return, so the code after the
        // block runs only on failure.
        missingId: {
            id = R.id.drawerView;
            final FrameLayout drawerView = ViewBindings.findChildViewById(rootView, id);
            if (drawerView == null) {
                break missingId;
            }

            id = R.id.menuButton;
            final ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.serviceSelector;
            final TextView serviceSelector = ViewBindings.findChildViewById(rootView, id);
            if (serviceSelector == null) {
                break missingId;
            }

            id = R.id.pendingDocumentsWarning;
            final View pendingDocumentsWarning = ViewBindings.findChildViewById(rootView, id);
            if (pendingDocumentsWarning == null) {
                break missingId;
            }
            // This call can throw its own NullPointerException when the banner lacks its
            // warningText child, and then the remaining lookups do not run.
            final MainDocumentsWarningBinding pendingDocumentsWarningBinding =
                    MainDocumentsWarningBinding.bind(pendingDocumentsWarning);

            id = R.id.pendingVerificationDocumentsWarning;
            final View pendingVerificationDocumentsWarning = ViewBindings.findChildViewById(rootView, id);
            if (pendingVerificationDocumentsWarning == null) {
                break missingId;
            }
            final MainVerificationWarningBinding pendingVerificationDocumentsWarningBinding =
                    MainVerificationWarningBinding.bind(pendingVerificationDocumentsWarning);

            // The cast of rootView throws ClassCastException when the layout's root is not a
            // DrawerLayout.
            return new MainServiceComposerBinding((DrawerLayout) rootView, drawerView, menuButton,
                    serviceSelector, pendingDocumentsWarningBinding, pendingVerificationDocumentsWarningBinding);
        }
        // For example, a layout without menuButton fails here with id still set to
        // R.id.menuButton, so the message names that resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
