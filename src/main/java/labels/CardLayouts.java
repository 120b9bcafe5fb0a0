/*
 * Holds the content card layout id as a constant for the card bindings; no instances can be made.
 */
package labels;

import seat.code.galnotec.R;

/**
 * The layouts that the card bindings inflate.
 */
public final class CardLayouts {

    public static final int card = R.layout.content_card;

    private CardLayouts() {
    }
}
