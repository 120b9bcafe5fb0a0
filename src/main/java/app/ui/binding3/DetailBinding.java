/*
 * Connects the views of the detail layout to typed fields so that callers need not look each one
 * up. inflate creates the layout from LayoutIds.detail and hands the new view to bind. bind finds
 * every required child by its ViewIds constant, wraps the shimmer child in its own ShimmerBinding,
 * and passes all of them to the private constructor. bind throws NullPointerException naming the
 * first ID it cannot find, so an instance exists only when every view was found. Fields are final
 * and set once, and the binding holds view references and no other state.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class DetailBinding implements ViewBinding {
    /**
     * The same view object that was given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    public final ImageButton imageButton1;

    public final TextView textView1;

    public final TextView textView2;

    public final TextView textView3;

    public final Button button;

    public final TextView textView4;

    /**
     * A ConstraintLayout Group, which sets the visibility of the views it references together; the
     * other Group fields work the same way.
     */
    public final Group group1;

    public final TextView textView5;

    public final TextView textView6;

    public final View view1;

    public final View view2;

    public final TextView textView7;

    public final ImageButton imageButton2;

    /**
     * A nested binding for the shimmer child rather than a view; its own fields reach the views
     * inside that child.
     */
    public final ShimmerBinding shimmerBinding;

    public final ImageView imageView1;

    public final ImageView imageView2;

    public final ImageView imageView3;

    public final Group group2;

    public final TextView textView8;

    public final TextView textView9;

    public final TextView textView10;

    public final TextView textView11;

    public final Group group3;

    public final Group group4;

    public final TextView textView12;

    public final TextView textView13;

    public final TextView textView14;

    public final TextView textView15;

    public final TextView textView16;

    public final TextView textView17;

    public final TextView textView18;

    public final NestedScrollView scrollView;

    public final TextView textView19;

    public final TextView textView20;

    public final TextView textView21;

    public final Group group5;

    public final TextView textView22;

    public final TextView textView23;

    public final TextView textView24;

    public final Group group6;

    public final ImageView imageView4;

    public final TextView textView25;

    public final TextView textView26;

    public final Group group7;

    /**
     * Stores each argument as given, with no checks; only bind calls it, and only after every
     * lookup has returned a non-null view.
     */
    private DetailBinding(ConstraintLayout rootView, ImageButton imageButton1,
            TextView textView1, TextView textView2, TextView textView3,
            Button button, TextView textView4, Group group1,
            TextView textView5, TextView textView6, View view1,
            View view2, TextView textView7, ImageButton imageButton2,
            ShimmerBinding shimmerBinding, ImageView imageView1,
            ImageView imageView2, ImageView imageView3, Group group2,
            TextView textView8, TextView textView9, TextView textView10,
            TextView textView11, Group group3, Group group4,
            TextView textView12, TextView textView13,
            TextView textView14, TextView textView15,
            TextView textView16, TextView textView17,
            TextView textView18, NestedScrollView scrollView,
            TextView textView19, TextView textView20,
            TextView textView21, Group group5, TextView textView22,
            TextView textView23, TextView textView24, Group group6,
            ImageView imageView4, TextView textView25,
            TextView textView26, Group group7) {
        this.rootView = rootView;
        this.imageButton1 = imageButton1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.button = button;
        this.textView4 = textView4;
        this.group1 = group1;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.view1 = view1;
        this.view2 = view2;
        this.textView7 = textView7;
        this.imageButton2 = imageButton2;
        this.shimmerBinding = shimmerBinding;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.group2 = group2;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.group3 = group3;
        this.group4 = group4;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.scrollView = scrollView;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.group5 = group5;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.group6 = group6;
        this.imageView4 = imageView4;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.group7 = group7;
    }

    /**
     * Returns the root without any lookup; it is the view that was inflated or the one given to
     * bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so that when a view is missing the code after
        // the labelled block can still name the ID that failed.
        int id;
        // Each lookup below sets id first and leaves the block with break on null; reaching the
        // return means every view was found.
        missingId: {
            // Lookups run in this fixed order, so when several views are missing the error names
            // only the first of them.
            id = ViewIds.imageButton1;
            // findChildViewById is generic, so the result is cast to the declared type; a view
            // with this ID but of another class fails with ClassCastException, not with the
            // missing-view message.
            ImageButton imageButton1 = ViewBindings.findChildViewById(rootView, id);
            if (imageButton1 == null) {
                break missingId;
            }

            id = ViewIds.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ViewIds.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = ViewIds.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = ViewIds.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // Groups are looked up like any other child, so a layout without this helper fails to
            // bind even if the views it groups are present.
            id = ViewIds.group1;
            Group group1 = ViewBindings.findChildViewById(rootView, id);
            if (group1 == null) {
                break missingId;
            }

            id = ViewIds.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = ViewIds.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = ViewIds.view1;
            // Typed as plain View, so a view of any class with this ID is accepted.
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = ViewIds.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = ViewIds.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = ViewIds.imageButton2;
            ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
            if (imageButton2 == null) {
                break missingId;
            }

            id = ViewIds.shimmer;
            // The shimmer child is first found as a plain View and then handed to
            // ShimmerBinding.bind, which does its own lookups inside it; errors thrown there are
            // not caught here.
            View shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }
            // This view must be a ShimmerFrameLayout, because ShimmerBinding.bind casts it to one.
            ShimmerBinding shimmerBinding = ShimmerBinding.bind(shimmer);

            id = ViewIds.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = ViewIds.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = ViewIds.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = ViewIds.group2;
            Group group2 = ViewBindings.findChildViewById(rootView, id);
            if (group2 == null) {
                break missingId;
            }

            id = ViewIds.textView8;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = ViewIds.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = ViewIds.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = ViewIds.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = ViewIds.group3;
            Group group3 = ViewBindings.findChildViewById(rootView, id);
            if (group3 == null) {
                break missingId;
            }

            id = ViewIds.group4;
            Group group4 = ViewBindings.findChildViewById(rootView, id);
            if (group4 == null) {
                break missingId;
            }

            id = ViewIds.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = ViewIds.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            // The IDs textView14 to textView24, scrollView and imageView4 are also looked up by
            // ShimmerBinding inside the shimmer child, so renaming one of them in the layouts
            // affects both bindings.
            id = ViewIds.textView14;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = ViewIds.textView15;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = ViewIds.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = ViewIds.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = ViewIds.textView18;
            TextView textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.textView19;
            TextView textView19 = ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = ViewIds.textView20;
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = ViewIds.textView21;
            TextView textView21 = ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            id = ViewIds.group5;
            Group group5 = ViewBindings.findChildViewById(rootView, id);
            if (group5 == null) {
                break missingId;
            }

            id = ViewIds.textView22;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = ViewIds.textView23;
            TextView textView23 = ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            id = ViewIds.textView24;
            TextView textView24 = ViewBindings.findChildViewById(rootView, id);
            if (textView24 == null) {
                break missingId;
            }

            id = ViewIds.group6;
            Group group6 = ViewBindings.findChildViewById(rootView, id);
            if (group6 == null) {
                break missingId;
            }

            id = ViewIds.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = ViewIds.textView25;
            TextView textView25 = ViewBindings.findChildViewById(rootView, id);
            if (textView25 == null) {
                break missingId;
            }

            id = ViewIds.textView26;
            TextView textView26 = ViewBindings.findChildViewById(rootView, id);
            if (textView26 == null) {
                break missingId;
            }

            id = ViewIds.group7;
            Group group7 = ViewBindings.findChildViewById(rootView, id);
            if (group7 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every lookup has succeeded; a
            // root of another class throws ClassCastException rather than the missing-view error.
            // The arguments follow the constructor's parameter order and must be kept in step with
            // it.
            return new DetailBinding((ConstraintLayout) rootView, imageButton1, textView1, textView2, textView3, button, textView4, group1, textView5, textView6, view1, view2, textView7, imageButton2, shimmerBinding, imageView1, imageView2, imageView3, group2, textView8, textView9, textView10, textView11, group3, group4, textView12, textView13, textView14, textView15, textView16, textView17, textView18, scrollView, textView19, textView20, textView21, group5, textView22, textView23, textView24, group6, imageView4, textView25, textView26, group7);
        }
        // id still holds the ID of the failed lookup; getResourceName turns it into the resource's
        // full name for the message, and it throws if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with attachToRoot false so that the call returns the new layout rather than
        // root, which is the view bind must receive; root is still passed so the layout params
        // come from it.
        View view = inflater.inflate(LayoutIds.detail, root, false);
        if (attachToRoot) {
            // Attaching is done by hand when asked; with attachToRoot true, a null root throws
            // NullPointerException here.
            root.addView(view);
        }
        // Binding runs after attaching, so a missing view throws while the new view is already
        // added to root.
        return bind(view);
    }
}
