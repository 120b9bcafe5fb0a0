package app.resources2;

/**
 * Resource ID constants.
 */
public final class ToolbarIds {
    /**
     * A fixed numeric resource ID; it has to match the ID generated for the resource, or lookups
     * with it find nothing.
     */
    public static final int toolbarId = 2131231185;
}
