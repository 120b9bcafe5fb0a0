/*
 * Holds two colour resource ids as constants for code that refers to the main set's colours; no
 * instances can be made.
 */
package main;

import seat.code.galnotec.R;

/**
 * The shared colours of the main resource set.
 */
public final class MainColors {
    public static final int DEFAULT_COLOR = R.color.default_color;
    public static final int DEFAULT_HIGHLIGHT_COLOR = R.color.default_highlight_color;

    private MainColors() {
    }
}
