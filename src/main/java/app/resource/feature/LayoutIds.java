/*
 * Holds two layout resource identifiers as integer constants for lookup.
 */
package app.resource.feature;

public final class LayoutIds {
	public static final int layoutFirst = 0x7f0d005c;

	public static final int layoutSecond = 0x7f0d005d;

}
