/*
 * Static helper that cannot be instantiated; it forwards to the AndroidX child lookup and returns
 * the match typed to the caller's expected view class.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The child-view lookup that the bindings in app.ui.binding2 call: the descendant of the root with
 * the given id, or null when there is none (the caller then names the missing id).
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    @Nullable
    public static <T extends View> T findRequiredChildView(@NonNull View rootView, @IdRes int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
