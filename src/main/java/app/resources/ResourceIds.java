/*
 * Holds two integer constants, a first and a last resource id.
 */
package app.resources;

public final class ResourceIds {
    public static final int firstResourceId = 2131099804;
    public static final int lastResourceId = 2131099807;
}
