/*
 * Fragment helpers that add or remove child fragments only while the fragment is added, and set
 * arguments from key-value pairs, returning the same fragment for chaining.
 */
package app.ui.extensions

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

fun Fragment.addChildFragmentAnimated(
    @IdRes containerId: Int,
    fragment: Fragment,
    @AnimatorRes @AnimRes enterAnim: Int,
    @AnimatorRes @AnimRes exitAnim: Int
) {
    // The child manager cannot be used on a detached fragment, so the call is skipped instead.
    if (isAdded) {
        childFragmentManager.addFragmentAnimated(containerId, fragment, enterAnim, exitAnim)
    }
}

fun Fragment.removeChildFragment(fragment: Fragment) {
    if (isAdded) {
        childFragmentManager.removeFragment(fragment)
    }
}

inline fun <T : Fragment> T.withArguments(vararg arguments: Pair<String, Any?>): T {
    this.arguments = bundleOf(*arguments)
    return this
}
