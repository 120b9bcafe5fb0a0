package app.ext

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Runs [action] unless the sheet is already expanded. */
fun runIfNotExpanded(bottomSheet: BottomSheetBehavior<*>, action: () -> Unit) {
    if (bottomSheet.state != BottomSheetBehavior.STATE_EXPANDED) action()
}
