/*
 * Holds one theme attribute resource identifier as an integer constant.
 */
package app.resource.ids;

public final class AttrIds {
	public static final int themeAttr = 0x7f060092;

}
