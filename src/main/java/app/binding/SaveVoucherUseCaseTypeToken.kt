/*
 * Records SaveVoucherUseCase as a reified type token for lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.SaveVoucherUseCase

class SaveVoucherUseCaseTypeToken : TypeReference<SaveVoucherUseCase>()
