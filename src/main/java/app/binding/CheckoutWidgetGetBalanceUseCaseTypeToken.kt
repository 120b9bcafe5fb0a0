package app.binding

import cn.n_2
import usecase.GetBalanceUseCase

/**
 * GetBalanceUseCase token, used as the eighth widget presenter argument.
 */
class CheckoutWidgetGetBalanceUseCaseTypeToken : n_2<GetBalanceUseCase>()
