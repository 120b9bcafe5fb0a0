/*
 * Holds two fixed int resource identifiers, titleId and subtitleId, as constants.
 */
package app.ids.labels;

public final class LabelIds {

    public static final int titleId = 2131099807;

    public static final int subtitleId = 2131099937;
}
