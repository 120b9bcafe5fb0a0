/*
 * Captures GetPassDetailsUseCase as a runtime type token for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetPassDetailsUseCase

class GetPassDetailsUseCaseTypeToken : TypeReference<GetPassDetailsUseCase>()
