/*
 * Records GetVouchersUseCase as a reified type for Kodein lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetVouchersUseCase

class GetVouchersUseCaseTypeToken : TypeReference<GetVouchersUseCase>()
