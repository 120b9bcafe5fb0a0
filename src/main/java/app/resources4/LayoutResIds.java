package app.resources4;

/**
 * Holds one layout resource identifier as a compile-time constant.
 */
public final class LayoutResIds {

    /** Layout resource identifier. */
    public static final int ID = 2131558449;

}
