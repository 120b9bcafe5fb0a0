/*
 * Captures GetPassListUseCase as a reified type for Kodein lookups.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetPassListUseCase

class GetPassListUseCaseDependencyTypeToken : TypeReference<GetPassListUseCase>()
