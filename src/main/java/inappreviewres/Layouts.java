/*
 * Holds the in-app review layout id as a constant; the private constructor stops any instance
 * being made.
 */
package inappreviewres;

import seat.code.galnotec.R;

/**
 * The layouts of the in-app review feature.
 */
public final class Layouts {
    public static final int fragment_inapp_review_request = R.layout.fragment_inapp_review_request;

    private Layouts() {
    }
}
