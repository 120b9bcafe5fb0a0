/*
 * Holds GetBalanceUseCase as a reified type token for Kodein.
 */
package app.binding

import org.kodein.type.TypeReference
import usecase.GetBalanceUseCase

class GetBalanceUseCaseTypeToken : TypeReference<GetBalanceUseCase>()
