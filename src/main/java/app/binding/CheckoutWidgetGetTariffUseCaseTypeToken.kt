package app.binding

import cn.n_2
import usecase.GetTariffUseCase

/**
 * GetTariffUseCase token, used as the third widget presenter argument.
 */
class CheckoutWidgetGetTariffUseCaseTypeToken : n_2<GetTariffUseCase>()
