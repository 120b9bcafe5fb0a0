/*
 * Lets a screen claim the back press; returning false leaves the press to the caller.
 */
package navigation

interface BackHandler {
    /** True when the back press was handled. */
    fun onBackPressed(): Boolean
}
