/*
 * View binding for the sysaRa layout, holding the root CoordinatorLayout and ten required child
 * views as public fields. bind looks up each child by id in a fixed order and throws at the first
 * one missing, so a binding it returns never has a null field. inflate creates the layout, adds it
 * to the parent itself when asked, and then calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

import seat.code.galnotec.core.view.widget.EnergyTextView;

public final class SysaRaBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final FragmentContainerView fragmentContainer;
    public final EnergyTextView energyText;
    public final Button firstButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final Button secondButton;
    public final TextView statusText;
    public final ConstraintLayout contentLayout;
    public final Button footerButton;

    private SysaRaBinding(
            CoordinatorLayout root,
            FragmentContainerView fragmentContainer,
            EnergyTextView energyText,
            Button firstButton,
            TextView titleText,
            TextView subtitleText,
            TextView valueText,
            Button secondButton,
            TextView statusText,
            ConstraintLayout contentLayout,
            Button footerButton
    ) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.energyText = energyText;
        this.firstButton = firstButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.secondButton = secondButton;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.footerButton = footerButton;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static SysaRaBinding bind(View view) {
        // Every lookup below follows the same pattern: find the child by id and, on null, call
        // throwMissingViewException, which never returns, so later steps run only once the view
        // was found.
        int fragmentId = Ids.fragmentContainer;
        FragmentContainerView fragmentContainer =
                ViewBindings.findChildViewById(view, fragmentId);

        if (fragmentContainer == null) {
            throwMissingViewException(view, fragmentId);
        }

        int energyId = Ids.energyText;
        EnergyTextView energyText =
                ViewBindings.findChildViewById(view, energyId);

        if (energyText == null) {
            throwMissingViewException(view, energyId);
        }

        int firstButtonId = Ids.firstButton;
        Button firstButton =
                ViewBindings.findChildViewById(view, firstButtonId);

        if (firstButton == null) {
            throwMissingViewException(view, firstButtonId);
        }

        int titleId = Ids.titleText;
        TextView titleText =
                ViewBindings.findChildViewById(view, titleId);

        if (titleText == null) {
            throwMissingViewException(view, titleId);
        }

        int subtitleId = Ids.subtitleText;
        TextView subtitleText =
                ViewBindings.findChildViewById(view, subtitleId);

        if (subtitleText == null) {
            throwMissingViewException(view, subtitleId);
        }

        int valueId = Ids.valueText;
        TextView valueText =
                ViewBindings.findChildViewById(view, valueId);

        if (valueText == null) {
            throwMissingViewException(view, valueId);
        }

        int secondButtonId = Ids.secondButton;
        Button secondButton =
                ViewBindings.findChildViewById(view, secondButtonId);

        if (secondButton == null) {
            throwMissingViewException(view, secondButtonId);
        }

        int statusId = Ids.statusText;
        TextView statusText =
                ViewBindings.findChildViewById(view, statusId);

        if (statusText == null) {
            throwMissingViewException(view, statusId);
        }

        int contentId = Ids.contentLayout;
        ConstraintLayout contentLayout =
                ViewBindings.findChildViewById(view, contentId);

        if (contentLayout == null) {
            throwMissingViewException(view, contentId);
        }

        int footerId = Ids.footerButton;
        Button footerButton =
                ViewBindings.findChildViewById(view, footerId);

        if (footerButton == null) {
            throwMissingViewException(view, footerId);
        }

        // The root view is cast to CoordinatorLayout, so a layout whose root is of another type
        // fails here with ClassCastException.
        return new SysaRaBinding(
                (CoordinatorLayout) view,
                fragmentContainer,
                energyText,
                firstButton,
                titleText,
                subtitleText,
                valueText,
                secondButton,
                statusText,
                contentLayout,
                footerButton
        );
    }

    public static SysaRaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflates with attachToRoot false even when the caller asked for true, then adds the view
        // below; parent still supplies layout params and must be non-null when attachToRoot is
        // true, since addView is called on it.
        View view = inflater.inflate(Layouts.sysaRa, parent, false);

        if (attachToRoot) {
            parent.addView(view);
        }

        // Binding runs after any attach, so if a child is missing the exception is thrown with the
        // view already added to parent.
        return bind(view);
    }

    private static void throwMissingViewException(View view, int id) {
        // getResourceName gives the full package:type/entry form of the id, which names the absent
        // view in the message.
        String name = view.getResources().getResourceName(id);

        // Always throws, so callers in bind never continue past a failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
