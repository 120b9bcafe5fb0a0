/*
 * Records GetPassesUseCase via TypeReference subclassing for Kodein resolution.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetPassesUseCase

class GetPassesUseCaseTypeToken : TypeReference<GetPassesUseCase>()
