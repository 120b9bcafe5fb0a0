/*
 * Captures ClearTariffCacheUseCase as a runtime type token for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.ClearTariffCacheUseCase

class ClearTariffCacheUseCaseTypeToken : TypeReference<ClearTariffCacheUseCase>()
