package app.data

import app.error2.ApiException2 as ApiException
import logging.AppLogger
import app.voucher.Kind
import arrow.core.Either
import seat.code.galnotec.api.purchases.PurchasesApi

internal class ApiPassPurchaseValidator(
    private val purchasesApi: PurchasesApi
) : PassPurchaseValidator {

    override fun validatePassPurchase(purchaseId: String): Either<Kind, Unit> = Either.catch({ error ->
        AppLogger.error("Error validating Voucher :$error")
        // Failures are logged, then mapped; non-ApiException errors become KindFirst.
        error.toPassPurchaseFailure()
    }) {
        purchasesApi.validatePassPurchase(purchaseId = purchaseId)
        // The API result is discarded; only whether the call throws matters.
        Unit
    }

    private fun Throwable.toPassPurchaseFailure(): Kind =
        (this as? ApiException)?.toPassPurchaseFailure() ?: Kind.KindFirst

    /**
     * Code 1100 and any unlisted code both yield KindFirst, so they cannot be told apart.
     */
    private fun ApiException.toPassPurchaseFailure(): Kind =
        when (code) {
            "1100" -> Kind.KindFirst
            "1101" -> Kind.KindSecond
            "1102" -> Kind.KindThird
            "1103" -> Kind.KindFourth
            "1104" -> Kind.KindFifth
            "1105" -> Kind.KindSixth
            "1106" -> Kind.KindSeventh
            else -> Kind.KindFirst
        }
}
