package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.ViewBindings;
import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;

/**
 * The viewBinding of the carousel layout file.
 */
public final class CarouselBinding implements ViewBinding {

    /** Holds the root view of this binding. */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The indicator view.
     */
    @NonNull
    public final CircleIndicator3 indicator;

    /**
     * The title view.
     */
    @NonNull
    public final TextView title;

    /**
     * The close button view.
     */
    @NonNull
    public final ImageButton closeButton;

    /**
     * The view pager view.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only reached from bind, after every child view has been found non-null.
     */
    private CarouselBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final CircleIndicator3 indicator,
            @NonNull final TextView title,
            @NonNull final ImageButton closeButton,
            @NonNull final ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.title = title;
        this.closeButton = closeButton;
        this.viewPager = viewPager;
    }

    /**
     * Returns the root view.
     *
     * @return the root view
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the specified view to this instance.
     *
     * @param rootView the root view to bind
     * @return the {@link CarouselBinding} instance
     * @throws NullPointerException if a required view cannot be found for an ID
     */
    @NonNull
    public static CarouselBinding bind(@NonNull final View rootView) {
        // The id variable is updated before each lookup so that, on failure, it names the first
        // view that was not found.
        int id = ViewIds.INDICATOR;
        final CircleIndicator3 indicator = ViewBindings.findRequiredChildView(rootView, id);
        if (indicator != null) {
            id = ViewIds.TITLE;
            final TextView title = ViewBindings.findRequiredChildView(rootView, id);
            if (title != null) {
                id = ViewIds.CLOSE_BUTTON;
                final ImageButton closeButton = ViewBindings.findRequiredChildView(rootView, id);
                if (closeButton != null) {
                    id = ViewIds.VIEW_PAGER;
                    final ViewPager2 viewPager = ViewBindings.findRequiredChildView(rootView, id);
                    if (viewPager != null) {
                        // The root is cast to ConstraintLayout, so binding any other root type
                        // throws ClassCastException.
                        return new CarouselBinding(
                                (ConstraintLayout) rootView,
                                indicator,
                                title,
                                closeButton,
                                viewPager
                        );
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; id still holds the identifier of
        // that view.
        final String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Inflates this viewBinding instance.
     *
     * @param inflater the layout inflater to use
     * @param parent the parent to attach the inflates layout to
     * @param attachToParent {@code true} if the inflates layout is attached to the parent,
     * else {@code false}
     * @return the {@link CarouselBinding} instance
     */
    @NonNull
    public static CarouselBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The view is inflated without attaching and added afterwards, so bind always receives the
        // inflated root itself. When attachToParent is true, parent must not be null.
        final View rootView = inflater.inflate(LayoutIds.CAROUSEL, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
