/*
 * Implements CardRepository by passing each call straight to the CardApi data source and returning
 * its Result unchanged, with no mapping or error handling.
 */
package card

import app.card.CardApi
import pass.status.ActionStatus
import pass.status.PassStatus
import result.Result

class CardRepositoryImpl(
    private val dataSource: CardApi
) : CardRepository {
    override fun linkCard(cardNumber: String): Result<PassStatus, Unit> {
        return dataSource.linkCard(cardNumber)
    }

    override fun quameNix(): Result<ActionStatus, Unit> {
        return dataSource.quameNix()
    }
}
