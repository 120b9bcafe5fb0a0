package app.binding

import cn.n_2
import usecase.GetBalanceUseCase

/**
 * Token for GetBalanceUseCase, separate from the checkout widget's token for it.
 */
class GetBalanceUseCaseTypeToken : n_2<GetBalanceUseCase>()
