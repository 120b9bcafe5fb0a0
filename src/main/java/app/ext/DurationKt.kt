/*
 * Formats the milliseconds left for countdowns.
 */
package app.ext

/** Milliseconds left as the countdowns show them: m:ss, or h:mm:ss from an hour up. */
fun Long.formatDuration(): String {
    // Rounds up to whole seconds: 1 gives 0:01, 0 or a negative value gives 0:00, and 3600000
    // gives 1:00:00.
    val seconds = (coerceAtLeast(0L) + 999L) / 1000L
    val hours = seconds / 3600L
    return if (hours > 0) "%d:%02d:%02d".format(hours, seconds / 60L % 60L, seconds % 60L)
    else "%d:%02d".format(seconds / 60L, seconds % 60L)
}
