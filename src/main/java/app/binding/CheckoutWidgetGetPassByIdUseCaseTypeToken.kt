/*
 * Holds GetPassByIdUseCase as a runtime type token for lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetPassByIdUseCase

class CheckoutWidgetGetPassByIdUseCaseTypeToken : TypeReference<GetPassByIdUseCase>()
