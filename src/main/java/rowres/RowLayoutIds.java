/*
 * Re-exports the app's row_item_action layout id as a constant for the row bindings; the class
 * cannot be instantiated.
 */
package rowres;

import seat.code.galnotec.R;

/**
 * The layouts that the row bindings in app.binding.row inflate.
 */
public final class RowLayoutIds {

    public static final int layoutId = R.layout.row_item_action;

    private RowLayoutIds() {
    }
}
