/*
 * Four Android resource ids as int constants, assigned in the static initializer when the class
 * loads.
 */
package app.resources.first;

// Android resource ids.
public final class ResourceIdsOne {

	public static final int firstResourceId;

	public static final int secondResourceId;

	public static final int thirdResourceId;

	public static final int fourthResourceId;

	static {
		firstResourceId = 2131165561;
		secondResourceId = 2131165562;
		// Second adjacent pair of ids.
		thirdResourceId = 2131165578;
		fourthResourceId = 2131165579;
	}
}
