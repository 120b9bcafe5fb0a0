/*
 * Captures GetTariffByIdUseCase as a runtime type token for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetTariffByIdUseCase

class CheckoutWidgetGetTariffByIdUseCaseTypeToken : TypeReference<GetTariffByIdUseCase>()
