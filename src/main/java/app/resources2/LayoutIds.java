package app.resources2;

/**
 * IDs for the layout resources.
 */
public final class LayoutIds {
    /**
     * A fixed numeric layout ID; it has to match the generated resource ID, or inflating with it
     * fails.
     */
    public static final int mainLayoutId = 2131558555;
}
