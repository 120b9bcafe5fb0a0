/*
 * Holds one fixed int resource identifier, rowId, as a constant.
 */
package app.ids;

public final class RowIds {
    public static final int rowId = 2131558433;
}
