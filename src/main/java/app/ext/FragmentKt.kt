package app.ext

import androidx.fragment.app.Fragment

fun Fragment.finishActivity() {
    activity?.finish()
}
