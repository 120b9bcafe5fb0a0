/*
 * Exposes a dialog style resource id as a constant; the private constructor keeps the class from
 * being instantiated.
 */
package values;

import seat.code.galnotec.R;

/**
 * The dialog styles of the main resource set.
 */
public final class DialogStyles {
    public static final int infoDialog = R.style.InfoDialog;

    private DialogStyles() {
    }
}
