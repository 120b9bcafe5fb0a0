/*
 * Collects the binding's view ids under camel-case names that map onto the snake_case resource
 * ids. Each constant is set from R.id when the class loads.
 */
package chargingres;

import seat.code.galnotec.R;

/**
 * The view ids that ChargingSessionBinding looks up, under the names it uses.
 */
public final class ViewIds {

    /**
     * Each name refers to one id; changing a layout id means changing its line here too.
     */
    public static final int header = R.id.header;
    public static final int actionButton = R.id.action_button;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int energyText = R.id.energy_text;
    public static final int guideline = R.id.guideline;
    public static final int titleText = R.id.title_text;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int statusText = R.id.status_text;
    public static final int closeButton = R.id.close_button;
    public static final int iconImage = R.id.icon_image;
    public static final int contentLayout = R.id.content_layout;

    /**
     * Private: the class only holds constants and is never instantiated.
     */
    private ViewIds() {
    }
}
