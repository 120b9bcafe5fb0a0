/*
 * Captures GetTariffByIdUseCase as a reified type despite erasure.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetTariffByIdUseCase

class GetTariffByIdUseCaseTypeToken : TypeReference<GetTariffByIdUseCase>()
