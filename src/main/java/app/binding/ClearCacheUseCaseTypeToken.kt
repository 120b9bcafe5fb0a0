/*
 * Keeps ClearCacheUseCase as a reified type despite generic erasure.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.ClearCacheUseCase

class ClearCacheUseCaseTypeToken : TypeReference<ClearCacheUseCase>()
