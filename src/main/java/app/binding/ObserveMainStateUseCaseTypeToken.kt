/*
 * Captures ObserveMainStateUseCase as a runtime type for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import app.domain.mainstate.ObserveMainStateUseCase

class ObserveMainStateUseCaseTypeToken : TypeReference<ObserveMainStateUseCase>()
