/*
 * Card operations whose Result fails with a PassStatus for linkCard or an ActionStatus for
 * quameNix.
 */
package app.card

import pass.status.ActionStatus
import pass.status.PassStatus
import result.Result

interface CardApi {
    fun linkCard(cardNumber: String): Result<PassStatus, Unit>

    fun quameNix(): Result<ActionStatus, Unit>
}
