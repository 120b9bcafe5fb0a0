/*
 * Keeps GetTariffUseCase readable at runtime through its TypeReference superclass.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetTariffUseCase

class CheckoutWidgetGetTariffUseCaseTypeToken : TypeReference<GetTariffUseCase>()
