/*
 * Holds GetPassListUseCase as a runtime generic type for lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetPassListUseCase

class GetPassListUseCaseTypeToken : TypeReference<GetPassListUseCase>()
