/*
 * Binds the trip toolbar layout to typed fields. inflate creates the layout and hands its root to
 * bind, which resolves every child by id in a fixed order and stops at the first one absent. A
 * binding only holds view references found once, so callers read fields instead of searching the
 * tree. Nothing is refreshed if the tree changes later.
 */
package app.ui.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import seat.code.galnotec.R;

/** Typed handles to the trip toolbar layout (velsabex_toolbar); all its views are required. */
public final class VelsaBexBinding implements ViewBinding {
    /**
     * Typed as FrameLayout because bind casts the root view to it, which lets getRoot return the
     * concrete type.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ConstraintLayout velsaBex;

    @NonNull
    public final ImageView mapMenuButton;

    @NonNull
    public final ImageView toolbarTimeCounterIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView pausedBanner;

    private VelsaBexBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout velsaBex, @NonNull ImageView mapMenuButton, @NonNull ImageView toolbarTimeCounterIcon, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout footerLayout, @NonNull TextView pausedBanner) {
        this.root = root;
        this.velsaBex = velsaBex;
        this.mapMenuButton = mapMenuButton;
        this.toolbarTimeCounterIcon = toolbarTimeCounterIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.pausedBanner = pausedBanner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static VelsaBexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params while this method
        // decides on the add. The returned view is always the layout's root, never parent.
        final View root = inflater.inflate(R.layout.velsabex_toolbar, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VelsaBexBinding bind(@NonNull View rootView) {
        // The id being looked up, so the error names the first missing view.
        int id;
        // A null lookup breaks out of this labeled block, skips the constructor and falls through
        // to the throw. The return runs only when all seven views are found.
        missingId: {
            id = R.id.velsaBex;
            // findChildViewById searches the root's descendants, not the root itself, so the
            // root's own id never satisfies one of these lookups.
            final ConstraintLayout velsaBex = ViewBindings.findChildViewById(rootView, id);
            if (velsaBex == null) {
                break missingId;
            }

            id = R.id.mapMenuButton;
            final ImageView mapMenuButton = ViewBindings.findChildViewById(rootView, id);
            if (mapMenuButton == null) {
                break missingId;
            }

            id = R.id.toolbarTimeCounterIcon;
            final ImageView toolbarTimeCounterIcon = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTimeCounterIcon == null) {
                break missingId;
            }

            id = R.id.titleText;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.pausedBanner;
            final TextView pausedBanner = ViewBindings.findChildViewById(rootView, id);
            if (pausedBanner == null) {
                break missingId;
            }

            // rootView must be a FrameLayout; otherwise this cast throws ClassCastException even
            // after every lookup has succeeded.
            return new VelsaBexBinding((FrameLayout) rootView, velsaBex, mapMenuButton, toolbarTimeCounterIcon, titleText, subtitleText, footerLayout, pausedBanner);
        }
        // getResourceName gives the full package:type/entry name. If velsaBex, mapMenuButton and
        // toolbarTimeCounterIcon are found but titleText is not, id still holds R.id.titleText and
        // the message ends in id/titleText.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
