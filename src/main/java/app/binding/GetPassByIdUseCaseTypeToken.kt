package app.binding

import cn.n_2
import usecase.GetPassByIdUseCase

/**
 * Token for GetPassByIdUseCase, separate from the checkout widget's token for it.
 */
class GetPassByIdUseCaseTypeToken : n_2<GetPassByIdUseCase>()
