package app.ids;

import seat.code.galnotec.R;

/**
 * Holds a single layout id: the bicycle detail sheet's.
 */
public final class RowIds {
    public static final int rowId = R.layout.bicycle_detail_sheet;
}
