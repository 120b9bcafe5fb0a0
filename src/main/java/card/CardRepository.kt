/*
 * Card operations that return a Result: linking a card number gives a PassStatus, and quameNix
 * gives an ActionStatus.
 */
package card

import pass.status.ActionStatus
import pass.status.PassStatus
import result.Result

interface CardRepository {
    fun linkCard(cardNumber: String): Result<PassStatus, Unit>
    fun quameNix(): Result<ActionStatus, Unit>
}
