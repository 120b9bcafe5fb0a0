/*
 * Holder that cannot be instantiated, republishing two layout resource ids from the app's R class
 * under camel-case names.
 */
package app.ui.res;

import seat.code.galnotec.R;

/**
 * The layouts that the bindings in app.ui.binding inflate.
 */
public final class LayoutIds {

    public static final int collapsingLayout = R.layout.ui_collapsing_layout;
    public static final int profile = R.layout.ui_profile;

    private LayoutIds() {
    }
}
