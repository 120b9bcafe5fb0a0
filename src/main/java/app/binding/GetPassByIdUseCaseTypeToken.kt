package app.binding

import org.kodein.type.TypeReference
import usecase.GetPassByIdUseCase

/**
 * Token for GetPassByIdUseCase, separate from the checkout widget's token for it.
 */
class GetPassByIdUseCaseTypeToken : TypeReference<GetPassByIdUseCase>()
