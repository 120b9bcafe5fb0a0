package app.binding

import cn.n_2
import usecase.GetPassesUseCase

/**
 * General GetPassesUseCase token, separate from the widget and payment card tokens.
 */
class GetPassesUseCaseTypeToken : n_2<GetPassesUseCase>()
