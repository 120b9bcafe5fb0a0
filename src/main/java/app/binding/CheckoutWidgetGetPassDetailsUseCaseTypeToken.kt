/*
 * Captures GetPassDetailsUseCase in the TypeReference superclass for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetPassDetailsUseCase

class CheckoutWidgetGetPassDetailsUseCaseTypeToken : TypeReference<GetPassDetailsUseCase>()
