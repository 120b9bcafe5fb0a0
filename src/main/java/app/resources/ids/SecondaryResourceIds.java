package app.resources.ids;

import seat.code.galnotec.R;

public final class SecondaryResourceIds {
    public static final int resourceId;

    static {
        // The motorcycle detail sheet's layout, set once in the static initializer.
        resourceId = R.layout.motorcycle_detail_sheet;
    }
}
