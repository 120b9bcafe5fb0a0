/*
 * Gives the booking detail screen typed, non-null handles to every view in the booking_detail
 * layout. inflate builds the layout and hands its root to bind. bind looks up each required id
 * from one array, stops at the first one that is missing, and casts each found view by its
 * position in that array. The loading placeholder is wrapped in its own
 * BookingDetailLoadingBinding, so binding this screen binds that one too. Fields are final and set
 * once, so a new view tree needs a new binding.
 */
package booking.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import seat.code.galnotec.R;

/**
 * The booking detail screen: map, dates, durations, costs, stations, vehicle and its actions.
 */
public final class BookingDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot(); it is the same view that was passed to bind, cast to FrameLayout.
     */
    @NonNull
    private final android.widget.FrameLayout rootView;
    /**
     * This is views[0] in bind. The order of the ids array, the casts in the constructor call and
     * these parameters must agree, or a cast fails or a field holds the wrong view.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.ImageButton back;
    @NonNull
    public final android.widget.ImageView mapPicture;
    /**
     * textView4 to textView7 come from views[3] to views[7]; their names are the layout ids as
     * they stand.
     */
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView textView18;
    @NonNull
    public final android.widget.TextView textView19;
    @NonNull
    public final android.widget.TextView textView20;
    @NonNull
    public final android.widget.TextView textView7;
    /**
     * originData, destinationData, passengersData and vehicleData are views[8], [10], [12] and
     * [14], all typed LinearLayout; the TextViews between them fill the odd indices.
     */
    @NonNull
    public final android.widget.LinearLayout originData;
    @NonNull
    public final android.widget.TextView textView9;
    @NonNull
    public final android.widget.LinearLayout destinationData;
    @NonNull
    public final android.widget.TextView textView6;
    @NonNull
    public final android.widget.LinearLayout passengersData;
    @NonNull
    public final android.widget.TextView textView13;
    @NonNull
    public final android.widget.LinearLayout vehicleData;
    @NonNull
    public final android.widget.TextView textView16;
    /**
     * This is views[16], the only ImageView besides mapPicture at views[2].
     */
    @NonNull
    public final android.widget.ImageView vehicleImage;
    /**
     * usedTime through balanceRedeemedAmount are ten TextViews at views[17] to views[26], in
     * declaration order.
     */
    @NonNull
    public final android.widget.TextView usedTime;
    @NonNull
    public final android.widget.TextView usedTimeCost;
    @NonNull
    public final android.widget.TextView pausedTime;
    @NonNull
    public final android.widget.TextView pausedTimeCost;
    @NonNull
    public final android.widget.TextView passApplied;
    @NonNull
    public final android.widget.TextView passAppliedDiscount;
    @NonNull
    public final android.widget.TextView voucherApplied;
    @NonNull
    public final android.widget.TextView voucherAppliedDiscount;
    @NonNull
    public final android.widget.TextView balanceRedeemedTitle;
    @NonNull
    public final android.widget.TextView balanceRedeemedAmount;
    /**
     * This is views[27]; textView21, editBooking and cancelButton follow at views[28] to
     * views[30].
     */
    @NonNull
    public final android.widget.LinearLayout totalCostData;
    @NonNull
    public final android.widget.TextView textView21;
    @NonNull
    public final android.widget.Button editBooking;
    @NonNull
    public final android.widget.Button cancelButton;
    /**
     * A nested binding made from views[31] rather than a plain View, so building this binding also
     * checks that the loading layout's shimmer is present.
     */
    @NonNull
    public final BookingDetailLoadingBinding loadingView;

    /**
     * Private, so instances come only from bind, after every one of the 32 ids was found.
     */
    private BookingDetailBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull android.widget.ImageButton back, @NonNull android.widget.ImageView mapPicture, @NonNull android.widget.TextView textView4, @NonNull android.widget.TextView textView18, @NonNull android.widget.TextView textView19, @NonNull android.widget.TextView textView20, @NonNull android.widget.TextView textView7, @NonNull android.widget.LinearLayout originData, @NonNull android.widget.TextView textView9, @NonNull android.widget.LinearLayout destinationData, @NonNull android.widget.TextView textView6, @NonNull android.widget.LinearLayout passengersData, @NonNull android.widget.TextView textView13, @NonNull android.widget.LinearLayout vehicleData, @NonNull android.widget.TextView textView16, @NonNull android.widget.ImageView vehicleImage, @NonNull android.widget.TextView usedTime, @NonNull android.widget.TextView usedTimeCost, @NonNull android.widget.TextView pausedTime, @NonNull android.widget.TextView pausedTimeCost, @NonNull android.widget.TextView passApplied, @NonNull android.widget.TextView passAppliedDiscount, @NonNull android.widget.TextView voucherApplied, @NonNull android.widget.TextView voucherAppliedDiscount, @NonNull android.widget.TextView balanceRedeemedTitle, @NonNull android.widget.TextView balanceRedeemedAmount, @NonNull android.widget.LinearLayout totalCostData, @NonNull android.widget.TextView textView21, @NonNull android.widget.Button editBooking, @NonNull android.widget.Button cancelButton, @NonNull BookingDetailLoadingBinding loadingView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.back = back;
        this.mapPicture = mapPicture;
        this.textView4 = textView4;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView7 = textView7;
        this.originData = originData;
        this.textView9 = textView9;
        this.destinationData = destinationData;
        this.textView6 = textView6;
        this.passengersData = passengersData;
        this.textView13 = textView13;
        this.vehicleData = vehicleData;
        this.textView16 = textView16;
        this.vehicleImage = vehicleImage;
        this.usedTime = usedTime;
        this.usedTimeCost = usedTimeCost;
        this.pausedTime = pausedTime;
        this.pausedTimeCost = pausedTimeCost;
        this.passApplied = passApplied;
        this.passAppliedDiscount = passAppliedDiscount;
        this.voucherApplied = voucherApplied;
        this.voucherAppliedDiscount = voucherAppliedDiscount;
        this.balanceRedeemedTitle = balanceRedeemedTitle;
        this.balanceRedeemedAmount = balanceRedeemedAmount;
        this.totalCostData = totalCostData;
        this.textView21 = textView21;
        this.editBooking = editBooking;
        this.cancelButton = cancelButton;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can build layout
        // parameters from it without adding the view; the view is added just below when asked.
        final View root = inflater.inflate(R.layout.booking_detail, parent, false);
        // attachToParent true needs a non-null parent. Because the root is added before bind runs,
        // a missing view throws after the root is already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookingDetailBinding bind(@NonNull View rootView) {
        // Index i here is the index read in the constructor call below. Inserting an id shifts
        // every later index: an id placed after back moves mapPicture from views[2] to views[3].
        final int[] ids = {R.id.scrollView, R.id.back, R.id.mapPicture, R.id.textView4, R.id.textView18, R.id.textView19, R.id.textView20, R.id.textView7, R.id.originData, R.id.textView9, R.id.destinationData, R.id.textView6, R.id.passengersData, R.id.textView13, R.id.vehicleData, R.id.textView16, R.id.vehicleImage, R.id.usedTime, R.id.usedTimeCost, R.id.pausedTime, R.id.pausedTimeCost, R.id.passApplied, R.id.passAppliedDiscount, R.id.voucherApplied, R.id.voucherAppliedDiscount, R.id.balanceRedeemedTitle, R.id.balanceRedeemedAmount, R.id.totalCostData, R.id.textView21, R.id.editBooking, R.id.cancelButton, R.id.loadingView};
        final View[] views = new View[ids.length];
        // Ids are checked in array order and the first missing one throws, so with usedTime and
        // cancelButton both absent, the message names only usedTime.
        for (int i = 0; i < ids.length; i++) {
            // View.findViewById also matches the root itself, unlike the findChildViewById lookups
            // in BicycleReservationSheetBinding.
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceName turns the int id into its package:type/entry name; an id the
                // resources do not know throws Resources.NotFoundException here instead.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A found view whose class differs from its declared type throws ClassCastException here,
        // after all lookups succeeded, and the root must be a FrameLayout.
        return new BookingDetailBinding((android.widget.FrameLayout) rootView,
                (androidx.core.widget.NestedScrollView) views[0],
                (android.widget.ImageButton) views[1],
                (android.widget.ImageView) views[2],
                (android.widget.TextView) views[3],
                (android.widget.TextView) views[4],
                (android.widget.TextView) views[5],
                (android.widget.TextView) views[6],
                (android.widget.TextView) views[7],
                (android.widget.LinearLayout) views[8],
                (android.widget.TextView) views[9],
                (android.widget.LinearLayout) views[10],
                (android.widget.TextView) views[11],
                (android.widget.LinearLayout) views[12],
                (android.widget.TextView) views[13],
                (android.widget.LinearLayout) views[14],
                (android.widget.TextView) views[15],
                (android.widget.ImageView) views[16],
                (android.widget.TextView) views[17],
                (android.widget.TextView) views[18],
                (android.widget.TextView) views[19],
                (android.widget.TextView) views[20],
                (android.widget.TextView) views[21],
                (android.widget.TextView) views[22],
                (android.widget.TextView) views[23],
                (android.widget.TextView) views[24],
                (android.widget.TextView) views[25],
                (android.widget.TextView) views[26],
                (android.widget.LinearLayout) views[27],
                (android.widget.TextView) views[28],
                (android.widget.Button) views[29],
                (android.widget.Button) views[30],
                BookingDetailLoadingBinding.bind(views[31]));
    }
}
