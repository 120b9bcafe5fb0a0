/*
 * Holder that cannot be instantiated, republishing one view id from the app's R class.
 */
package app.ui.buttonres;

import seat.code.galnotec.R;

/**
 * The view ids of the single-button views.
 */
public final class ViewIds {
    public static final int button = R.id.button;

    private ViewIds() {
    }
}
