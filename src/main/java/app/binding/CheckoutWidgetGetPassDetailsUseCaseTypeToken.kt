package app.binding

import cn.n_2
import usecase.GetPassDetailsUseCase

/**
 * GetPassDetailsUseCase token, used as the sixth widget presenter argument.
 */
class CheckoutWidgetGetPassDetailsUseCaseTypeToken : n_2<GetPassDetailsUseCase>()
