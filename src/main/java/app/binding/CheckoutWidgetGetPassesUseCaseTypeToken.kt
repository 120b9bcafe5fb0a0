package app.binding

import cn.n_2
import usecase.GetPassesUseCase

/**
 * GetPassesUseCase token, used as the first widget presenter argument.
 */
class CheckoutWidgetGetPassesUseCaseTypeToken : n_2<GetPassesUseCase>()
