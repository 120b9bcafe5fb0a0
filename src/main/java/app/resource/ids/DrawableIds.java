/*
 * Holds three drawable resource identifiers as integer constants for lookup.
 */
package app.resource.ids;

public final class DrawableIds {
	public static final int iconStart = 0x7f080100;

	public static final int iconEnd = 0x7f080188;

	public static final int iconBack = 0x7f0801dd;

}
