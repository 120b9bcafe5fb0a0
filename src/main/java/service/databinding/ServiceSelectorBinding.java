/*
 * View binding for the service selector, a layout that is a single RecyclerView, exposed both as
 * the root and as recyclerView.
 */
package service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import service.R;

/**
 * Typed handle to the service selector sheet, a single list of services.
 */
public final class ServiceSelectorBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private ServiceSelectorBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ServiceSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so the returned view is the RecyclerView itself.
        // Adding it to parent afterwards needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.service_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServiceSelectorBinding bind(@NonNull View rootView) {
        // A null view throws, with the parameter name as the message. Any other view is cast,
        // which throws ClassCastException if it is not a RecyclerView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ServiceSelectorBinding((RecyclerView) rootView);
    }
}
