package app.binding

import cn.n_2
import usecase.GetPassByIdUseCase

/**
 * GetPassByIdUseCase token, used as the seventh widget presenter argument.
 */
class CheckoutWidgetGetPassByIdUseCaseTypeToken : n_2<GetPassByIdUseCase>()
