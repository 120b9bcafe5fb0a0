/*
 * Exposes three view IDs from the generated R class as named constants.
 */
package app.resources2;

import seat.code.galnotec.R;

/**
 * View ID constants.
 */
public final class ViewIds {
    public static final int firstViewId = R.id.first_view;

    public static final int secondViewId = R.id.second_view;

    public static final int thirdViewId = R.id.third_view;
}
