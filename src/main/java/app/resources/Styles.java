/*
 * Holds the confirmation dialog's icon tint, which is a colour resource id.
 */
package app.resources;

import seat.code.galnotec.R;

/**
 * The icon tint of the menu's external-link confirmation.
 */
public final class Styles {
    public static final int CONFIRMATION_DIALOG = R.color.menu_external_link_icon_tint;

    private Styles() {
    }
}
