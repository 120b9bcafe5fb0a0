/*
 * Holder that cannot be instantiated, republishing fourteen view ids from the app's R class under
 * camel-case names. The values are the R ids themselves.
 */
package app.ui.res;

import seat.code.galnotec.R;

/**
 * The view ids that the bindings in app.ui.binding look up, under the names they use.
 */
public final class ViewIds {

    public static final int appBar = R.id.app_bar;
    public static final int collapsingToolbar = R.id.collapsing_toolbar;
    public static final int editText = R.id.edit_text;
    public static final int inputLayout = R.id.input_layout;
    /**
     * title_text and toolbar are also the ids FragmentTorreTixBinding looks up. One id can name
     * views in several layouts because each lookup searches only its own root.
     */
    public static final int titleText = R.id.title_text;
    public static final int contentLayout = R.id.content_layout;
    public static final int actionButton = R.id.action_button;
    public static final int toolbar = R.id.toolbar;
    public static final int imageStart = R.id.image_start;
    public static final int imageEnd = R.id.image_end;
    public static final int constraintLayout = R.id.constraint_layout;
    public static final int titleView = R.id.title_view;
    public static final int guideline = R.id.guideline;
    public static final int subtitleView = R.id.subtitle_view;

    private ViewIds() {
    }
}
