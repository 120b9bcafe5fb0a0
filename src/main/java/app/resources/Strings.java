/*
 * Holds the string resource ids for the title, body and two buttons of the menu's external-link
 * confirmation.
 */
package app.resources;

import seat.code.galnotec.R;

/**
 * The texts of the menu's external-link confirmation.
 */
public final class Strings {
    public static final int TITLE = R.string.menu_external_link_title;
    public static final int SUBTITLE = R.string.menu_external_link_subtitle;
    /**
     * Positive maps to the continue text and negative to the cancel text.
     */
    public static final int POSITIVE_BUTTON = R.string.menu_external_link_continue;
    public static final int NEGATIVE_BUTTON = R.string.menu_external_link_cancel;

    private Strings() {
    }
}
