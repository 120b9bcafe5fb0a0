package res;

import seat.code.galnotec.R;

/**
 * The layouts of the menu drawer and its rows; each row fragment's layout is its binding's layout.
 */
public final class LayoutResources {
    public static final int navigationDrawer = R.layout.menu_navigation_drawer;
    public static final int imageCardText = R.layout.menu_login_row;
    public static final int buttonText = R.layout.menu_contact_support_row;
    public static final int captionText = R.layout.menu_notifications_row;
    public static final int footerText = R.layout.menu_profile_row;
    public static final int subtitleText = R.layout.menu_wallet_row;
    public static final int titleText = R.layout.menu_trips_row;
    public static final int recyclerView = R.layout.menu_list;
    public static final int imageText = R.layout.menu_link_row;

    public static final int menu = navigationDrawer;
    public static final int login = imageCardText;
    public static final int contactSupport = buttonText;
    public static final int NOTIFICATIONS = captionText;
    public static final int PROFILE = footerText;
    public static final int WALLET = subtitleText;
    public static final int TRIPS_HISTORY = titleText;
    public static final int MENU = recyclerView;

    private LayoutResources() {
    }
}
