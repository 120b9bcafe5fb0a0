package app.ui.extensions

import android.view.View

/**
 * INVISIBLE keeps the view's layout space, while hide() uses GONE, which frees it.
 */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}
