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

/**
 * A click listener that ignores clicks coming within [intervalMs] of the last one it ran.
 */
fun debounced(intervalMs: Long = 500L, action: () -> Unit): android.view.View.OnClickListener {
    var lastClick: Long? = null
    return android.view.View.OnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (lastClick.let { it == null || now - it >= intervalMs }) {
            lastClick = now
            action()
        }
    }
}

/** Runs [action] with the new text each time the text changes. */
fun android.widget.TextView.onTextChanged(action: (CharSequence?) -> Unit) {
    addTextChangedListener(object : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = action(s)
        override fun afterTextChanged(s: android.text.Editable?) = Unit
    })
}

/** Runs [action] on clicks, ignoring those that come within half a second of the last one run. */
fun View.setOnSingleClickListener(action: () -> Unit) = setOnClickListener(debounced(action = action))

/** Runs [action] when the view is clicked. */
fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

/** Runs [clickHandler] on a click, ignoring clicks that come within a second of the last one it ran. */
fun View.setOnClickListenerWithThrottle(clickHandler: () -> Unit) = setOnClickListener(debounced(1000L, clickHandler))

fun View.makeGone() = hide()

/** [action] on a click, ignoring clicks within [intervalMs] of the last one it ran. */
fun View.setOnClickListener(intervalMs: Long, action: () -> Unit) = setOnClickListener(debounced(intervalMs, action))
