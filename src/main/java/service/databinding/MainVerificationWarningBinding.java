/*
 * View binding for the pending-verification banner, whose root is itself the TextView.
 */
package service.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handle to the pending-verification banner, a single text view.
 */
public final class MainVerificationWarningBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private MainVerificationWarningBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainVerificationWarningBinding bind(@NonNull View rootView) {
        // A null view is rejected explicitly, with the parameter name as the message, before the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // There is no child lookup: the given view is cast to TextView, which throws
        // ClassCastException if it is not one.
        return new MainVerificationWarningBinding((TextView) rootView);
    }
}
