/*
 * Records GetPassesUseCase as a reified type for container lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetPassesUseCase

class CheckoutWidgetGetPassesUseCaseTypeToken : TypeReference<GetPassesUseCase>()
