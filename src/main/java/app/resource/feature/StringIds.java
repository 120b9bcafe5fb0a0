/*
 * Holds two string resource identifiers as integer constants for lookup.
 */
package app.resource.feature;

public final class StringIds {
	public static final int stringFirst = 0x7f1100f7;

	public static final int stringSecond = 0x7f1100f8;

}
