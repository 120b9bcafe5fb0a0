/*
 * Maps the card binding's names onto resource ids; titleText equals FormIds.titleText, since both
 * are R.id.title_text.
 */
package app.ids.labels;

import seat.code.galnotec.R;

/**
 * The view ids that the card binding looks up, under the names it uses.
 */
public final class CardIds {

    public static final int actionLayout = R.id.action_layout;
    public static final int closeButton = R.id.close_button;
    public static final int captionText = R.id.caption_text;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int titleText = R.id.title_text;
    public static final int footerLayout = R.id.footer_layout;
    public static final int coverImage = R.id.cover_image;

    private CardIds() {
    }
}
