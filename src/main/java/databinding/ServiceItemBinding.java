/*
 * Wraps one inflated service_item row so callers reach the name text as a typed field; inflate
 * creates the row and passes it to bind, which finds the name view or throws naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.galnotec.R;

/**
 * Typed handles to one row of the service list: the service's name.
 */
public final class ServiceItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView serviceName;

    private ServiceItemBinding(@NonNull FrameLayout rootView, @NonNull TextView serviceName) {
        this.rootView = rootView;
        this.serviceName = serviceName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServiceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent lets the row get layout params from it; with attachToParent true the
        // parent must be non-null.
        final View root = inflater.inflate(R.layout.service_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServiceItemBinding bind(@NonNull View rootView) {
        int id = R.id.serviceName;
        final TextView serviceName = ViewBindings.findChildViewById(rootView, id);
        if (serviceName == null) {
            // getResourceName gives the full name in the form package:id/entry, so the message
            // reads like Missing required view with ID: <package>:id/serviceName.
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The row's root must be a FrameLayout, or the cast throws ClassCastException.
        return new ServiceItemBinding((FrameLayout) rootView, serviceName);
    }
}
