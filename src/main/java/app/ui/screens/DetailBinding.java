/*
 * Binds the detail screen layout together with the two included sub-layouts inside it. bind looks
 * up a button, a constraint Group and three texts by ScreenIds id; for each included container it
 * finds the container view and then delegates to FooterBinding.bind or ErrorRetryBinding.bind for
 * its contents. The first id that cannot be found ends binding with a NullPointerException naming
 * it, while an exception thrown by a nested bind call propagates unchanged. inflate produces the
 * view from ScreenLayouts.detail before binding.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.first.ScreenIds;
import app.resources.first.ScreenLayouts;

public final class DetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button primaryButton;

    /**
     * A ConstraintLayout Group, which refers to other views by id rather than containing them.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final FooterBinding footerLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Bound from the view with id ScreenIds.includedHeader, the id ItemBinding and RecyclerBinding
     * also bind as ErrorRetryBinding.
     */
    @NonNull
    public final ErrorRetryBinding statusLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    private DetailBinding(@NonNull ConstraintLayout root, @NonNull Button primaryButton,
            @NonNull Group group, @NonNull FooterBinding footerLayout,
            @NonNull TextView titleText, @NonNull ErrorRetryBinding statusLayout,
            @NonNull TextView subtitleText, @NonNull TextView captionText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.group = group;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.statusLayout = statusLayout;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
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
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(ScreenLayouts.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id holding the absent view's
        // id; lookups run in the order shown and only the first failure is reported.
        missingId: {
            id = ScreenIds.primaryButton;
            final Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ScreenIds.group;
            final Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ScreenIds.footerLayout;
            // The container is fetched as a plain View because the nested bind does its own cast;
            // footerLayout is declared before the check so the final local is assigned once, on
            // the success path only.
            final View footerLayoutView = ViewBindings.findChildViewById(rootView, id);
            final FooterBinding footerLayout;
            if (footerLayoutView == null) {
                break missingId;
            }

            // If the footer layout lacks one of its own children, FooterBinding.bind throws a
            // NullPointerException naming that child, which leaves this method directly without
            // passing through the labelled block.
            footerLayout = FooterBinding.bind(footerLayoutView);

            id = ScreenIds.detailTitle;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ScreenIds.includedHeader;
            // Despite its field name, the status layout is found under ScreenIds.includedHeader.
            final View statusLayoutView = ViewBindings.findChildViewById(rootView, id);
            final ErrorRetryBinding statusLayout;
            if (statusLayoutView == null) {
                break missingId;
            }

            statusLayout = ErrorRetryBinding.bind(statusLayoutView);

            id = ScreenIds.detailSubtitle;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ScreenIds.messageText;
            // captionText is found under ScreenIds.messageText.
            final TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // Reached only when all seven lookups and both nested binds succeeded; the root cast
            // here fails with ClassCastException if it is not a ConstraintLayout.
            return new DetailBinding((ConstraintLayout) rootView, primaryButton, group,
                    footerLayout, titleText, statusLayout, subtitleText, captionText);
        }
        // Converts the recorded id into its package:type/name form for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
