/*
 * Binds the item layout: inflate builds it from ScreenLayouts.item, and bind looks up a button, a
 * constraint Group, an icon and four texts by ScreenIds id. One child is an included container,
 * found as a plain view and then bound through ErrorRetryBinding.bind. Lookups run in a fixed
 * order; the first id that cannot be found ends binding with a NullPointerException naming its
 * resource, and an exception from the nested bind propagates as it is. On success the private
 * constructor stores every reference in a final field.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.first.ScreenIds;
import app.resources.first.ScreenLayouts;

public final class ItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button button;

    /**
     * A ConstraintLayout Group, which refers to other views by id rather than containing them.
     */
    @NonNull
    public final Group group;

    /**
     * Bound from the container with id ScreenIds.includedHeader, the same id DetailBinding and
     * RecyclerBinding use.
     */
    @NonNull
    public final ErrorRetryBinding includedHeader;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private ItemBinding(@NonNull ConstraintLayout root, @NonNull Button button,
            @NonNull Group group, @NonNull ErrorRetryBinding includedHeader,
            @NonNull TextView captionText, @NonNull TextView footerText,
            @NonNull ImageView iconImage, @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.root = root;
        this.button = button;
        this.group = group;
        this.includedHeader = includedHeader;
        this.captionText = captionText;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached so parent only supplies layout parameters, then adds the view when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(ScreenLayouts.item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id naming the first absent
        // view; with button and group both absent the message names button's id.
        missingId: {
            id = ScreenIds.button;
            final Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ScreenIds.group;
            final Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ScreenIds.includedHeader;
            // Fetched as a plain View because ErrorRetryBinding.bind takes the container;
            // includedHeader is declared before the check so the final local is assigned only on
            // success.
            final View includedHeaderView = ViewBindings.findChildViewById(rootView, id);
            final ErrorRetryBinding includedHeader;
            if (includedHeaderView == null) {
                break missingId;
            }

            // Runs only after the container was found; an exception here escapes this method
            // directly instead of going through the labelled block.
            includedHeader = ErrorRetryBinding.bind(includedHeaderView);

            id = ScreenIds.captionText;
            final TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ScreenIds.footerText;
            final TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ScreenIds.iconImage;
            final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ScreenIds.messageText;
            // subtitleText is found under ScreenIds.messageText, not under an id of its own name.
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ScreenIds.titleText;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all seven lookups and the nested bind succeeded; the root cast
            // fails with ClassCastException for a non-ConstraintLayout root.
            return new ItemBinding((ConstraintLayout) rootView, button, group, includedHeader,
                    captionText, footerText, iconImage, subtitleText, titleText);
        }
        // Converts the recorded id into its package:type/name form for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
