/*
 * Gives the layout names used by the screen bindings their real layout ids.
 */
package app.resources.first;

/**
 * Layouts that the screen bindings in app.ui.screens inflate, under the names they use.
 */
public final class ScreenLayouts {

    /**
     * recycler inflates fragment_checkout_passes, while option and radio_item point at the
     * checkout pass option and radio item layouts.
     */
    public static final int recycler = R.layout.fragment_checkout_passes;
    public static final int option = R.layout.checkout_pass_option;
    public static final int radio_item = R.layout.checkout_radio_item;
    public static final int detail = R.layout.screens_detail;
    public static final int item = R.layout.screens_item;
    public static final int main_screen = R.layout.screens_main;

    private ScreenLayouts() {
    }
}
