package app.ext

import androidx.fragment.app.Fragment

fun Fragment.finishActivity() {
    activity?.finish()
}

/**
 * A menu entry whose feature is off: its container is left empty, so there is nothing to prepare.
 */
fun Fragment.prepareFragment() = Unit
