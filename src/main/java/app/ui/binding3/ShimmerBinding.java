/*
 * Binds the shimmer placeholder layout, whose root is a ShimmerFrameLayout, to typed fields;
 * DetailBinding creates one through bind for its shimmer child. bind looks up each child by a
 * ViewIds constant and casts the root. It builds the binding only if every lookup succeeds, and
 * otherwise throws NullPointerException with the name of the first missing ID.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import resources.ViewIds;

public final class ShimmerBinding implements ViewBinding {
    /**
     * The root that was passed to bind, cast to ShimmerFrameLayout; shimmerFrameLayout holds the
     * same object.
     */
    private final ShimmerFrameLayout rootView;

    public final TextView textView1;

    public final View view1;

    public final View view2;

    public final TextView textView2;

    public final ImageView imageView1;

    public final TextView textView3;

    public final TextView textView4;

    public final TextView textView5;

    public final TextView textView6;

    public final TextView textView7;

    public final NestedScrollView scrollView;

    /**
     * The same object as rootView, not a separate child; bind passes the cast root for both.
     */
    public final ShimmerFrameLayout shimmerFrameLayout;

    public final TextView textView8;

    public final TextView textView9;

    public final TextView textView10;

    public final TextView textView11;

    public final TextView textView12;

    public final TextView textView13;

    public final ImageView imageView2;

    /**
     * Only bind calls this, and only with every argument non-null.
     */
    private ShimmerBinding(ShimmerFrameLayout rootView, TextView textView1,
            View view1, View view2, TextView textView2,
            ImageView imageView1, TextView textView3, TextView textView4,
            TextView textView5, TextView textView6, TextView textView7,
            NestedScrollView scrollView, ShimmerFrameLayout shimmerFrameLayout,
            TextView textView8, TextView textView9,
            TextView textView10, TextView textView11,
            TextView textView12, TextView textView13,
            ImageView imageView2) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.view1 = view1;
        this.view2 = view2;
        this.textView2 = textView2;
        this.imageView1 = imageView1;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.scrollView = scrollView;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.imageView2 = imageView2;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    public static ShimmerBinding bind(View rootView) {
        int id;
        // Field names here differ from the IDs looked up: textView1 holds ViewIds.textView3,
        // textView2 holds textView7, textView3 to textView7 hold textView14 to textView18,
        // textView8 to textView13 hold textView19 to textView24, and imageView2 holds imageView4.
        // Check this map before renaming either side.
        missingId: {
            // As in DetailBinding, id is set before each lookup, so the error after the block can
            // name the first lookup that returned null.
            id = ViewIds.textView3;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ViewIds.view1;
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
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = ViewIds.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = ViewIds.textView14;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = ViewIds.textView15;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = ViewIds.textView16;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = ViewIds.textView17;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = ViewIds.textView18;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The cast happens between lookups, so a root that is not a ShimmerFrameLayout throws
            // ClassCastException only if the eleven lookups above succeed; before that, a missing
            // view still yields the missing-view error.
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView;

            id = ViewIds.textView19;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = ViewIds.textView20;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = ViewIds.textView21;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = ViewIds.textView22;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = ViewIds.textView23;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = ViewIds.textView24;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = ViewIds.imageView4;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            // shimmerFrameLayout is passed twice, once as the root and once for the field of that
            // name.
            return new ShimmerBinding(shimmerFrameLayout, textView1, view1, view2, textView2, imageView1, textView3, textView4, textView5, textView6, textView7, scrollView, shimmerFrameLayout, textView8, textView9, textView10, textView11, textView12, textView13, imageView2);
        }
        // Resolves the failed ID to its resource name for the message; this code runs only after a
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
