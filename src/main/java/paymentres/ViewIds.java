package paymentres;

import seat.code.galnotec.R;

/**
 * The view ids that PaymentBinding looks up, under the names it uses.
 */
public final class ViewIds {

    public static final int header = R.id.header;
    public static final int primaryButton = R.id.primary_button;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int energyText = R.id.energy_text;
    public static final int guideline = R.id.guideline;
    public static final int titleText = R.id.title_text;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int detailText = R.id.detail_text;
    public static final int iconImage = R.id.icon_image;
    public static final int amountText = R.id.amount_text;
    public static final int contentLayout = R.id.content_layout;
    public static final int secondaryButton = R.id.secondary_button;

    private ViewIds() {
    }
}
