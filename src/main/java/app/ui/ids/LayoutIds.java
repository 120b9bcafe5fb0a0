/*
 * Holder that cannot be instantiated, republishing two layout resource ids from the app's R class
 * as named constants.
 */
package app.ui.ids;

import seat.code.galnotec.R;

/**
 * The layouts that the bindings in app.ui.binding2 inflate.
 */
public final class LayoutIds {

    public static final int CAROUSEL = R.layout.ui_carousel;
    public static final int CHECKABLE_ROW = R.layout.ui_checkable_row;

    private LayoutIds() {
    }
}
