/*
 * Holds two drawable resource IDs, each assigned once in a static initializer when the class first
 * loads.
 */
package app.resources3;

public final class ResourceIds {

    public static final int primaryResId;

    public static final int secondaryResId;

    static {
        primaryResId = R.drawable.primary_icon;
        secondaryResId = R.drawable.ic_uos;
    }
}
