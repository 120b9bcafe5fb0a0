/*
 * Holds GetTariffUseCase as a runtime type token for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetTariffUseCase

class GetTariffUseCaseTypeToken : TypeReference<GetTariffUseCase>()
