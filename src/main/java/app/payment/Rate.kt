/*
 * Active and paused rate amounts; isActive and isPaused flag amounts above zero.
 */
package app.payment

import app.mobility.mapper.DurationUnit

data class Rate(
    val activeAmount: Double,
    val pausedAmount: Double,
    val unit: DurationUnit,
    val fromSeconds: Long
) {
    val isActive = activeAmount > 0
    val isPaused = pausedAmount > 0
}
