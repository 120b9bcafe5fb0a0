package app.binding

import cn.n_2
import usecase.GetTariffByIdUseCase

/**
 * GetTariffByIdUseCase token, used as the second widget presenter argument.
 */
class CheckoutWidgetGetTariffByIdUseCaseTypeToken : n_2<GetTariffByIdUseCase>()
