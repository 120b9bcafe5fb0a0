/*
 * Holds the ids of views shared across layouts as constants. The values are R ids, not views, so
 * callers still look the views up with them.
 */
package main;

import seat.code.galnotec.R;

/**
 * The view ids of the shared layouts.
 */
public final class MainIds {
    public static final int actionButton = R.id.actionButton;
    public static final int image = R.id.image;
    public static final int secondImage = R.id.secondImage;
    public static final int titleText = R.id.titleText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int bodyText = R.id.bodyText;
    public static final int firstButton = R.id.firstButton;
    public static final int secondButton = R.id.secondButton;

    private MainIds() {
    }
}
