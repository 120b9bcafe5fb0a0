/*
 * Single-method callback interface that delivers a no-argument completion notification.
 */
package app.callback

interface CompletionListener {
    fun onComplete()
}
