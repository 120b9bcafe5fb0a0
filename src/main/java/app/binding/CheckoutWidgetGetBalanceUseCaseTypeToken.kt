/*
 * Captures GetBalanceUseCase so its type survives erasure for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetBalanceUseCase

class CheckoutWidgetGetBalanceUseCaseTypeToken : TypeReference<GetBalanceUseCase>()
