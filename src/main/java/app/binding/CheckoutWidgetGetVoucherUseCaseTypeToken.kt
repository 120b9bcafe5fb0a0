/*
 * Captures GetVoucherUseCase as a reified type for Kodein lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetVoucherUseCase

class CheckoutWidgetGetVoucherUseCaseTypeToken : TypeReference<GetVoucherUseCase>()
