package resources;

import seat.code.galnotec.R;

/**
 * The layouts that the bindings in app.viewbinding and ui.binding inflate.
 */
public final class Layouts {

    public static final int main = R.layout.main_panels;
    public static final int sysaRa = R.layout.sysa_ra;

    private Layouts() {
    }
}
