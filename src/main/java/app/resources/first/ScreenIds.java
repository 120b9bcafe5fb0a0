/*
 * Maps the generic names used by the screen bindings onto real view ids, so a layout id can change
 * in one place. Several names say nothing of the view they point to. Check the id before reusing a
 * name.
 */
package app.resources.first;

/**
 * View ids that the screen bindings in app.ui.screens look up, under the names they use.
 */
public final class ScreenIds {

    /**
     * The first three are plain one-to-one renames of generic view ids.
     */
    public static final int imageView = R.id.image_view;
    public static final int frameLayout = R.id.frame_layout;
    public static final int textView = R.id.text_view;

    // The passes section (fragment_checkout_passes) and its rows.
    public static final int actionButton = R.id.add_pass_button;
    /**
     * These names differ from their ids. includedHeader is the error retry container, messageText
     * is the passes title and recyclerFooter is the passes subtitle, just as actionButton is the
     * add-pass button.
     */
    public static final int includedHeader = R.id.error_retry_container;
    public static final int messageText = R.id.passes_title;
    public static final int recyclerView = R.id.checkout_passes_list;
    public static final int recyclerFooter = R.id.passes_subtitle;
    /**
     * The option_ ids share one prefix; the radio_item_ ids below form a separate title and
     * subtitle pair.
     */
    public static final int labelText = R.id.option_label;
    public static final int valueText = R.id.option_value;
    public static final int radioButton = R.id.option_radio;
    public static final int hintText = R.id.option_hint;
    public static final int errorText = R.id.option_error;
    public static final int helperText = R.id.option_helper;
    public static final int radioTitle = R.id.radio_item_title;
    public static final int radioSubtitle = R.id.radio_item_subtitle;

    // The detail, item and main screens (screens_detail, screens_item, screens_main).
    public static final int primaryButton = R.id.primary_button;
    /**
     * group points at the content_group id.
     */
    public static final int group = R.id.content_group;
    public static final int footerLayout = R.id.footer_layout;
    public static final int detailTitle = R.id.detail_title;
    public static final int detailSubtitle = R.id.detail_subtitle;
    public static final int button = R.id.button;
    public static final int captionText = R.id.caption_text;
    public static final int footerText = R.id.footer_text;
    public static final int iconImage = R.id.icon_image;
    public static final int titleText = R.id.title_text;
    public static final int appBar = R.id.app_bar;
    public static final int collapsingToolbar = R.id.collapsing_toolbar;
    public static final int toolbar = R.id.toolbar;
    public static final int primaryFragment = R.id.primary_fragment;
    public static final int secondaryFragment = R.id.secondary_fragment;
    public static final int bottomFragment = R.id.bottom_fragment;
    public static final int sheetFragment = R.id.sheet_fragment;
    public static final int headerView = R.id.header_view;
    public static final int footerView = R.id.footer_view;
    public static final int overlayView = R.id.overlay_view;

    private ScreenIds() {
    }
}
