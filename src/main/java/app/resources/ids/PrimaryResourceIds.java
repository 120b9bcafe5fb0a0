package app.resources.ids;

import seat.code.galnotec.R;

public final class PrimaryResourceIds {
    public static final int resourceId;

    static {
        // The motorcycle picture's placeholder, set once in the static initializer.
        resourceId = R.drawable.motorcycle_placeholder;
    }
}
