/*
 * Binds a screen layout with a CoordinatorLayout root to ten child views and to a nested
 * LoadingBinding for an included header. inflate builds the tree from R.layout.carSysaRa and hands
 * it to bind. bind first binds the header through LoadingBinding.bind, then finds the remaining
 * views in a fixed order. Any missing view ends bind with a NullPointerException naming its id.
 * The finished binding only exposes these references and, through getRoot, the root.
 */
package app.binding.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import seat.code.galnotec.core.view.widget.EnergyTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResIds;
import detailres.ResourceIds;
import seat.code.galnotec.R;

public final class DetailBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A Barrier is a ConstraintLayout helper rather than a drawn view, yet bind still requires it
     * to be present.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Typed as EnergyTextView, so the view under energyTextId must be that class or a subclass, or
     * the lookup's assignment throws ClassCastException.
     */
    @NonNull
    public final EnergyTextView energyText;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    /**
     * Holds another binding rather than a view; the header's progress bar and message text are
     * reached through it.
     */
    @NonNull
    public final LoadingBinding headerBinding;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    /**
     * Parameters come in a different order from the field declarations. The call in bind must
     * follow this parameter order, because the three Buttons and three TextViews could be swapped
     * without a compile error.
     */
    private DetailBinding(@NonNull CoordinatorLayout root,
                          @NonNull LoadingBinding header,
                          @NonNull FragmentContainerView container,
                          @NonNull EnergyTextView energyText,
                          @NonNull Button primaryButton,
                          @NonNull TextView title,
                          @NonNull TextView detail,
                          @NonNull Button secondaryButton,
                          @NonNull TextView footer,
                          @NonNull ConstraintLayout content,
                          @NonNull Barrier barrier,
                          @NonNull Button tertiaryButton) {
        this.rootView = root;
        this.headerBinding = header;
        this.fragmentContainer = container;
        this.energyText = energyText;
        this.primaryButton = primaryButton;
        this.titleText = title;
        this.detailText = detail;
        this.secondaryButton = secondaryButton;
        this.footerText = footer;
        this.contentLayout = content;
        this.barrier = barrier;
        this.tertiaryButton = tertiaryButton;
    }

    @NonNull
    public static DetailBinding bind(View source) {
        // Overwritten before each lookup, so at the throw it names the view whose lookup returned
        // null.
        int id;

        id = ResourceIds.headerBindingId;
        // Found as a plain View because its own children are resolved by LoadingBinding.bind,
        // which also requires this view to be a ConstraintLayout.
        View headerBinding = ViewBindings.findChildViewById(source, id);
        if (headerBinding != null) {

            // The header is an included layout with its own binding
            LoadingBinding header = LoadingBinding.bind(headerBinding);

            // If the header lacks its progress bar or message text, LoadingBinding.bind has
            // already thrown with that child's id before any lookup below runs.
            id = ResourceIds.fragmentContainerId;
            FragmentContainerView container = ViewBindings.findChildViewById(source, id);
            if (container != null) {

                id = ResourceIds.energyTextId;
                EnergyTextView energyText = ViewBindings.findChildViewById(source, id);
                if (energyText != null) {

                    id = ResourceIds.primaryButtonId;
                    Button primaryButton = ViewBindings.findChildViewById(source, id);
                    if (primaryButton != null) {

                        id = ResourceIds.titleTextId;
                        TextView title = ViewBindings.findChildViewById(source, id);
                        if (title != null) {

                            id = ResourceIds.detailTextId;
                            TextView detail = ViewBindings.findChildViewById(source, id);
                            if (detail != null) {

                                id = ResourceIds.secondaryButtonId;
                                Button secondaryButton = ViewBindings.findChildViewById(source, id);
                                if (secondaryButton != null) {

                                    id = ResourceIds.footerTextId;
                                    TextView footer = ViewBindings.findChildViewById(source, id);
                                    if (footer != null) {

                                        id = ResourceIds.contentLayoutId;
                                        ConstraintLayout content = ViewBindings.findChildViewById(source, id);
                                        if (content != null) {

                                            id = ResourceIds.barrierId;
                                            Barrier barrier = ViewBindings.findChildViewById(source, id);
                                            if (barrier != null) {

                                                id = ResourceIds.tertiaryButtonId;
                                                Button tertiaryButton = ViewBindings.findChildViewById(source, id);
                                                if (tertiaryButton != null) {

                                                    // The cast requires the bound root to be a
                                                    // CoordinatorLayout; the arguments after it follow
                                                    // the constructor's parameter order, not the field
                                                    // order.
                                                    return new DetailBinding((CoordinatorLayout) source,
                                                            header,
                                                            container,
                                                            energyText,
                                                            primaryButton,
                                                            title,
                                                            detail,
                                                            secondaryButton,
                                                            footer,
                                                            content,
                                                            barrier,
                                                            tertiaryButton);

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: with the header, container and energyText present but primaryButton absent, id
        // equals ResourceIds.primaryButtonId here. A failure inside the header never reaches this
        // line, because LoadingBinding.bind throws its own exception.
        final String resourceName = source.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attach) {
        // Inflated detached, with root supplying only layout parameters; root must be non-null
        // when attach is true, since addView is then called on it.
        final View inflated = inflater.inflate(R.layout.carSysaRa, root, false);
        if (attach) root.addView(inflated);
        return bind(inflated);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
