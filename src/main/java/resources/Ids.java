package resources;

import seat.code.galnotec.R;

/**
 * The view ids that the bindings in ui.binding look up, under the names they use.
 */
public final class Ids {

    public static final int fragmentContainer = R.id.fragment_container;
    public static final int energyText = R.id.energy_text;
    public static final int firstButton = R.id.first_button;
    public static final int titleText = R.id.title_text;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int valueText = R.id.value_text;
    public static final int secondButton = R.id.second_button;
    public static final int statusText = R.id.status_text;
    public static final int contentLayout = R.id.content_layout;
    public static final int footerButton = R.id.footer_button;

    private Ids() {
    }
}
