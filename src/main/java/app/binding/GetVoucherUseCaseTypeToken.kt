/*
 * Captures GetVoucherUseCase through TypeReference so its type survives erasure.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetVoucherUseCase

class GetVoucherUseCaseTypeToken : TypeReference<GetVoucherUseCase>()
