/*
 * One Android resource id constant, set in the static initializer.
 */
package app.resources.second;

// Android resource id.
public final class ResourceIdsTwo {

	public static final int resourceId;

	static {
		resourceId = 2131230977;
	}
}
