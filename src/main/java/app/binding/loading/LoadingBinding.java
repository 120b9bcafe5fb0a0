/*
 * Binds a small layout with a ConstraintLayout root to a progress bar and a message text. It has
 * no inflate; DetailBinding.bind calls bind on an included view it has already found.
 */
package app.binding.loading;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import detailres.ResourceIds;

public final class LoadingBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    private LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress, @NonNull TextView message) {
        this.rootView = rootView;
        this.progressBar = progress;
        this.messageText = message;
    }

    public static LoadingBinding bind(View root) {
        // Holds the id being looked up, so the throw names progressBarId when the progress bar is
        // absent and messageTextId otherwise.
        int id;

        id = ResourceIds.progressBarId;
        ProgressBar progress = ViewBindings.findChildViewById(root, id);

        if (progress != null) {

            id = ResourceIds.messageTextId;
            TextView message = ViewBindings.findChildViewById(root, id);

            if (message != null) {

                // Unless the bound view is a ConstraintLayout, this cast throws
                // ClassCastException.
                return new LoadingBinding((ConstraintLayout) root, progress, message);
            }
        }

        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
