package resources;

import seat.code.galnotec.R;

/**
 * The layouts that the bindings in app.ui.binding3 inflate.
 */
public final class LayoutIds {

    public static final int detail = R.layout.ui_detail_screen;

    private LayoutIds() {
    }
}
