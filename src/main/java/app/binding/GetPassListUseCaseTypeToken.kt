package app.binding

import cn.n_2
import usecase.GetPassListUseCase

/**
 * Token for GetPassListUseCase; GetPassListUseCaseDependencyTypeToken names the same type.
 */
class GetPassListUseCaseTypeToken : n_2<GetPassListUseCase>()
