/*
 * Binds the list screen layout: a button, a RecyclerView, two texts and an included container
 * bound through ErrorRetryBinding.bind. bind looks them up by ScreenIds id in a fixed order and
 * stops at the first one not found, reporting its resource name in a NullPointerException, while
 * an exception from the nested bind propagates unchanged. inflate builds the view from
 * ScreenLayouts.recycler and passes it to bind. On success every reference is stored in a final
 * field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.first.ScreenIds;
import app.resources.first.ScreenLayouts;

public final class RecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    /**
     * Found under ScreenIds.messageText, the same id DetailBinding and ItemBinding bind as text
     * views.
     */
    @NonNull
    public final TextView emptyText;

    /**
     * Bound from the container with id ScreenIds.includedHeader.
     */
    @NonNull
    public final ErrorRetryBinding headerLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton,
            @NonNull ErrorRetryBinding headerLayout, @NonNull TextView emptyText,
            @NonNull RecyclerView recyclerView, @NonNull TextView footerText) {
        this.root = root;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still holding the id it searched for, so only the
        // first absent view is reported.
        missingId: {
            id = ScreenIds.actionButton;

            final Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ScreenIds.includedHeader;
            // Fetched as a plain View because ErrorRetryBinding.bind takes the container;
            // headerLayout is declared before the check so the final local is assigned only on
            // success.
            final View headerView = ViewBindings.findChildViewById(rootView, id);
            final ErrorRetryBinding headerLayout;
            if (headerView == null) {
                break missingId;
            }

            // Runs only after the container was found; an exception here leaves bind directly,
            // bypassing the labelled block.
            headerLayout = ErrorRetryBinding.bind(headerView);

            id = ScreenIds.messageText;
            final TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ScreenIds.recyclerView;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The footer text uses ScreenIds.recyclerFooter, not the footerText id ItemBinding
            // uses.
            id = ScreenIds.recyclerFooter;
            final TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all five lookups and the nested bind succeeded; the cast fails
            // with ClassCastException for a non-ConstraintLayout root.
            return new RecyclerBinding((ConstraintLayout) rootView, actionButton, headerLayout,
                    emptyText, recyclerView, footerText);
        }
        // Converts the recorded id into its package:type/name form for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached so parent only supplies layout parameters, then adds the view when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(ScreenLayouts.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
