/*
 * Binds a CoordinatorLayout-rooted screen holding a fragment container, a ViewPager2 with its
 * TabLayout, and a collapsing toolbar with its Toolbar. inflate builds the view tree from
 * Layout.coordinator and hands it to bind. bind resolves the five children in a fixed order and
 * stores them in final fields. Callers reach the children through those fields and the root
 * through getRoot.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import res.Id;
import res.Layout;

// Связывание для разметки с вкладками и страницами.
public final class CoordinatorBinding implements ViewBinding {

    // Корневое представление.
    private final CoordinatorLayout root;

    // Контейнер.
    public final FragmentContainerView container;

    // Страницы.
    public final ViewPager2 pager;

    // Вкладки.
    public final TabLayout tabs;

    // Сворачиваемая панель.
    public final CollapsingToolbarLayout collapsingToolbar;

    // Панель действий.
    public final Toolbar toolbar;

    // Конструктор.
    // root - не null.
    // container - не null.
    // pager - не null.
    // tabs - не null.
    // collapsingToolbar - не null.
    // toolbar - не null.
    private CoordinatorBinding(
        final CoordinatorLayout root,
        final FragmentContainerView container,
        final ViewPager2 pager,
        final TabLayout tabs,
        final CollapsingToolbarLayout collapsingToolbar,
        final Toolbar toolbar
    ) {
        this.root = root;
        this.container = container;
        this.pager = pager;
        this.tabs = tabs;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup runs only if the previous one succeeded, in the order container, pager, tabs,
     * collapsing toolbar, toolbar. The root is cast to CoordinatorLayout only after all five are
     * found.
     */
    public static CoordinatorBinding bind(final View view) {
        // i is reassigned before every lookup so that, on failure, it holds the missing id. If
        // container and pager exist but tabs do not, the checks stop with i equal to Id.tabLayout.
        int i = Id.fragmentContainer;
        final FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (container != null) {
            i = Id.viewPager;
            final ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, i);
            if (pager != null) {
                i = Id.tabLayout;
                final TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view, i);
                if (tabs != null) {
                    i = Id.collapsingToolbar;
                    final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, i);
                    if (collapsingToolbar != null) {
                        i = Id.toolbar;
                        final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                        if (toolbar != null) {
                            return new CoordinatorBinding(
                                (CoordinatorLayout) view,
                                container,
                                pager,
                                tabs,
                                collapsingToolbar,
                                toolbar
                            );
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the stored id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
     * the view itself when asked. With a null parent and attachToParent true, addView throws
     * NullPointerException.
     */
    public static CoordinatorBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(Layout.coordinator, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
