package time

/**
 * A duration split into whole days, hours, minutes and seconds.
 */
data class ElapsedTime(
    val days: Long,
    val hours: Long,
    val minutes: Long,
    val seconds: Long,
)
