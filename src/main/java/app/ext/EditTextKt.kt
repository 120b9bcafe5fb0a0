/*
 * Removes focus, the cursor and the key listener, so neither the soft keyboard nor hardware keys
 * change the text.
 */
package app.ext

import android.widget.EditText

/** The field takes no typing: taps still reach its click listener, the value is set in code. */
fun EditText.disableEditing() {
    isFocusable = false
    isCursorVisible = false
    keyListener = null
}
