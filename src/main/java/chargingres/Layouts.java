/*
 * Holds the layout id under a short name for the binding code.
 */
package chargingres;

import seat.code.galnotec.R;

/**
 * The layouts that ChargingSessionBinding inflates.
 */
public final class Layouts {

    public static final int chargingSession = R.layout.charging_session;

    /**
     * Private so the class is never instantiated; it only carries the constant.
     */
    private Layouts() {
    }
}
