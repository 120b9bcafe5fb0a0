package paymentres;

import seat.code.galnotec.R;

/**
 * The layouts that PaymentBinding inflates.
 */
public final class Layouts {

    public static final int payment = R.layout.payment_sheet;

    private Layouts() {
    }
}
