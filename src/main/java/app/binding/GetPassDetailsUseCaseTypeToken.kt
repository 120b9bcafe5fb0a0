package app.binding

import cn.n_2
import usecase.GetPassDetailsUseCase

/**
 * Token for GetPassDetailsUseCase, separate from the checkout widget's token for the same type.
 */
class GetPassDetailsUseCaseTypeToken : n_2<GetPassDetailsUseCase>()
