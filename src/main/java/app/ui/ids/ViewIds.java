/*
 * Holder that cannot be instantiated, republishing nine view ids from the app's R class as
 * upper-case constants. The values are the R ids themselves, so they match whatever the layouts
 * declare.
 */
package app.ui.ids;

import seat.code.galnotec.R;

/**
 * The view ids that the bindings in app.ui.binding2 look up, under the names they use.
 */
public final class ViewIds {

    public static final int INDICATOR = R.id.indicator;
    public static final int TITLE = R.id.title;
    public static final int CLOSE_BUTTON = R.id.close_button;
    public static final int VIEW_PAGER = R.id.view_pager;
    public static final int CHECK_BOX = R.id.check_box;
    public static final int ICON = R.id.icon;
    public static final int LABEL = R.id.label;
    public static final int CONTAINER = R.id.container;
    public static final int SUBTITLE = R.id.subtitle;

    private ViewIds() {
    }
}
