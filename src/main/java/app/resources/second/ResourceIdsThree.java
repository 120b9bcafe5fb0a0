/*
 * Two Android resource ids as int constants, set in the static initializer.
 */
package app.resources.second;

// Android resource ids.
public final class ResourceIdsThree {

	public static final int firstResourceId;

	public static final int secondResourceId;

	static {
		firstResourceId = 2131558497;
		secondResourceId = 2131558498;
	}
}
