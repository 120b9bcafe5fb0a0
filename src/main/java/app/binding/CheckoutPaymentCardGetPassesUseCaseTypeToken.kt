/*
 * Captures GetPassesUseCase through its TypeReference superclass for Kodein lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetPassesUseCase

class CheckoutPaymentCardGetPassesUseCaseTypeToken : TypeReference<GetPassesUseCase>()
