/*
 * Wraps the inflated origin_destination_view layout so callers reach its four text views as typed
 * fields. inflate creates the layout and hands it to bind, which looks up each view under the root
 * and either builds the binding or throws on the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.galnotec.R;

/**
 * Typed handles to the origin and destination layout of OriginDestinationView: the name and
 * address of each end; all are required.
 */
public final class OriginDestinationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView originNameText;

    @NonNull
    public final TextView originAddressText;

    @NonNull
    public final TextView destinationNameText;

    @NonNull
    public final TextView destinationAddressText;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument
     * exists.
     */
    private OriginDestinationBinding(@NonNull ConstraintLayout root, @NonNull TextView originNameText,
            @NonNull TextView originAddressText, @NonNull TextView destinationNameText,
            @NonNull TextView destinationAddressText) {
        this.root = root;
        this.originNameText = originNameText;
        this.originAddressText = originAddressText;
        this.destinationNameText = destinationNameText;
        this.destinationAddressText = destinationAddressText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static OriginDestinationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving the parent while not attaching lets the inflater build the root's layout params
        // from it; attaching happens next, only on request, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.origin_destination_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OriginDestinationBinding bind(@NonNull View rootView) {
        // views is filled by index in this order and passed to the constructor by position, so the
        // two lists must stay aligned.
        int[] ids = {R.id.origin_name_text, R.id.origin_address_text, R.id.destination_name_text,
                R.id.destination_address_text};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new OriginDestinationBinding((ConstraintLayout) rootView, views[0], views[1], views[2], views[3]);
    }
}
