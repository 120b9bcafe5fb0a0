/*
 * Exposes the dashboard layout's resource ID as a constant assigned once when the class loads.
 */
package app.resources3;

public final class LayoutResourceIds {

    public static final int layoutResId;

    static {
        layoutResId = R.layout.dashboard;
    }
}
