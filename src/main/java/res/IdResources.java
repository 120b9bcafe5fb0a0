package res;

import seat.code.galnotec.R;

/**
 * The view ids of the menu drawer and its rows. The drawer's seven containers hold, in order, the
 * account row, notifications, trips, wallet, the remote menu list, contact support and unpair.
 */
public final class IdResources {
    public static final int appVersion = R.id.menu_app_version;
    public static final int button = R.id.menu_account_container;
    public static final int divider = R.id.menu_divider;
    public static final int logo = R.id.menu_logo;
    public static final int secondFragment = R.id.menu_notifications_container;
    public static final int thirdFragment = R.id.menu_trips_container;
    public static final int fourthFragment = R.id.menu_wallet_container;
    public static final int scrollView = R.id.menu_scroll_view;
    public static final int fifthFragment = R.id.menu_list_container;
    public static final int sixthFragment = R.id.menu_contact_support_container;
    public static final int seventhFragment = R.id.menu_unpair_container;

    public static final int accountContainer = button;
    public static final int notificationsContainer = secondFragment;
    public static final int tripsContainer = thirdFragment;
    public static final int walletContainer = fourthFragment;
    public static final int menuContainer = fifthFragment;
    public static final int contactSupportContainer = sixthFragment;
    public static final int unpairContainer = seventhFragment;

    public static final int image = R.id.menu_row_image;
    public static final int card = R.id.menu_row_card;
    public static final int cardText = R.id.menu_row_card_text;
    public static final int text = R.id.menu_row_text;
    public static final int textView = R.id.menu_row_text_view;

    private IdResources() {
    }
}
