/*
 * Holds one layout resource identifier as an integer constant for lookup.
 */
package app.resource.ids;

public final class LayoutIds {
	public static final int layoutMain = 0x7f0d0024;

}
