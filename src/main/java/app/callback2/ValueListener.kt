/*
 * Callback contract that delivers a single Int value whenever it changes.
 */
package app.callback2

interface ValueListener {
    fun onValueChanged(value: Int)
}
