/*
 * Holds fallback colour resource ids as constants; the private constructor keeps the class from
 * being instantiated.
 */
package values;

import seat.code.galnotec.R;

/**
 * The colours a decision dialog uses when its caller gives none.
 */
public final class DialogDefaults {
    public static final int iconTint = R.color.default_color;
    public static final int subtitleHighlightColor = R.color.default_highlight_color;

    private DialogDefaults() {
    }
}
