package resources;

/**
 * View ids that the row bindings in app.viewbinding look up, under the names they use.
 */
public final class ViewIds {

    public static final int iconView = R.id.icon_view;
    public static final int labelView = R.id.label_view;
    public static final int closeButton = R.id.close_button;
    public static final int titleView = R.id.title_view;
    public static final int subtitleView = R.id.subtitle_view;
    public static final int valueView = R.id.value_view;
    public static final int captionView = R.id.caption_view;
    public static final int footerView = R.id.footer_view;
    public static final int backButton = R.id.back_button;
    public static final int primaryText = R.id.primary_text;
    public static final int secondaryText = R.id.secondary_text;
    public static final int detailText = R.id.detail_text;
    public static final int tertiaryText = R.id.tertiary_text;
    public static final int valueText = R.id.value_text;
    public static final int statusText = R.id.status_text;
    public static final int footnoteText = R.id.footnote_text;

    private ViewIds() {
    }
}
