package resources;

/**
 * View ids that the bindings in app.viewbinding and app.ui.binding3 look up, under the names they use.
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

    public static final int imageButton1 = R.id.image_button1;
    public static final int textView1 = R.id.text_view1;
    public static final int textView2 = R.id.text_view2;
    public static final int textView3 = R.id.text_view3;
    public static final int button = R.id.button;
    public static final int textView4 = R.id.text_view4;
    public static final int group1 = R.id.group1;
    public static final int textView5 = R.id.text_view5;
    public static final int textView6 = R.id.text_view6;
    public static final int view1 = R.id.view1;
    public static final int view2 = R.id.view2;
    public static final int textView7 = R.id.text_view7;
    public static final int imageButton2 = R.id.image_button2;
    public static final int shimmer = R.id.shimmer;
    public static final int imageView1 = R.id.image_view1;
    public static final int imageView2 = R.id.image_view2;
    public static final int imageView3 = R.id.image_view3;
    public static final int group2 = R.id.group2;
    public static final int textView8 = R.id.text_view8;
    public static final int textView9 = R.id.text_view9;
    public static final int textView10 = R.id.text_view10;
    public static final int textView11 = R.id.text_view11;
    public static final int group3 = R.id.group3;
    public static final int group4 = R.id.group4;
    public static final int textView12 = R.id.text_view12;
    public static final int textView13 = R.id.text_view13;
    public static final int textView14 = R.id.text_view14;
    public static final int textView15 = R.id.text_view15;
    public static final int textView16 = R.id.text_view16;
    public static final int textView17 = R.id.text_view17;
    public static final int textView18 = R.id.text_view18;
    public static final int scrollView = R.id.scroll_view;
    public static final int textView19 = R.id.text_view19;
    public static final int textView20 = R.id.text_view20;
    public static final int textView21 = R.id.text_view21;
    public static final int group5 = R.id.group5;
    public static final int textView22 = R.id.text_view22;
    public static final int textView23 = R.id.text_view23;
    public static final int textView24 = R.id.text_view24;
    public static final int group6 = R.id.group6;
    public static final int imageView4 = R.id.image_view4;
    public static final int textView25 = R.id.text_view25;
    public static final int textView26 = R.id.text_view26;
    public static final int group7 = R.id.group7;
    public static final int container = R.id.container;
    public static final int summaryPanel = R.id.summary_panel;
    public static final int detailPanel = R.id.detail_panel;
    public static final int statsPanel = R.id.stats_panel;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int listPanel = R.id.list_panel;
    public static final int actionButton = R.id.action_button;
    public static final int footer = R.id.footer;
    public static final int badge = R.id.badge;
    public static final int headerPanel = R.id.header_panel;

    private ViewIds() {
    }
}
