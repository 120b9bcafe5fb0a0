package app.binding

import cn.n_2
import usecase.GetTariffUseCase

/**
 * Token for GetTariffUseCase, separate from the checkout widget's token for it.
 */
class GetTariffUseCaseTypeToken : n_2<GetTariffUseCase>()
