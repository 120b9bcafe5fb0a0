/*
 * Holds two drawable resource identifiers as integer constants for lookup.
 */
package app.resource.feature;

public final class ImageIds {
	public static final int drawableFirst = 0x7f080103;

	public static final int drawableSecond = 0x7f0801a2;

}
