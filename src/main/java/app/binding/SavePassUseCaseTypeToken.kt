/*
 * Captures SavePassUseCase through TypeReference for Kodein type resolution.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.SavePassUseCase

class SavePassUseCaseTypeToken : TypeReference<SavePassUseCase>()
