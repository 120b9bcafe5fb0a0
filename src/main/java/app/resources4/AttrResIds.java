/*
 * Holds a single attribute resource identifier as a compile-time constant.
 */
package app.resources4;

public final class AttrResIds {

    /** Resource identifier. */
    public static final int ID = 2131099794;

}
