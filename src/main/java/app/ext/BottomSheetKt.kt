/*
 * Bottom-sheet helpers: a guard that skips an action while the sheet is expanded, in plain and
 * extension forms, and a callback that forces the sheet back to expanded whenever it settles
 * collapsed or half expanded.
 */
package app.ext

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Runs [action] unless the sheet is already expanded. */
fun runIfNotExpanded(bottomSheet: BottomSheetBehavior<*>, action: () -> Unit) {
    if (bottomSheet.state != BottomSheetBehavior.STATE_EXPANDED) action()
}

/**
 * Both forms compile to a static method taking (BottomSheetBehavior, Function0), so the extension
 * needs another JVM name.
 */
@JvmName("runIfNotExpandedOn")
fun BottomSheetBehavior<*>.runIfNotExpanded(action: () -> Unit) = runIfNotExpanded(this, action)

/** A sheet that a drag leaves half way or collapsed opens fully again. */
fun BottomSheetBehavior<*>.expandOnDrag() {
    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: android.view.View, newState: Int) {
            // Every collapse, whether from a drag or from code, is undone at once.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: android.view.View, slideOffset: Float) = Unit
    })
}
