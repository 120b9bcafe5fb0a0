/*
 * Holder that cannot be instantiated, publishing one layout resource id under a short name.
 */
package app.ui.buttonres;

import seat.code.galnotec.R;

/**
 * The layouts of the single-button views.
 */
public final class LayoutIds {
    public static final int buttonLayout = R.layout.button_layout;

    private LayoutIds() {
    }
}
