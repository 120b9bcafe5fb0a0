/*
 * Holds the menu's external-link icon as a drawable resource id.
 */
package app.resources;

import seat.code.galnotec.R;

/**
 * The icons of the menu's link list.
 */
public final class Icons {
    public static final int CONFIRMATION_DIALOG = R.drawable.ic_menu_external_link;

    private Icons() {
    }
}
