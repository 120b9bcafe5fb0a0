package app.binding

import cn.n_2
import usecase.GetPassListUseCase

/**
 * A second GetPassListUseCase token, distinct from GetPassListUseCaseTypeToken.
 */
class GetPassListUseCaseDependencyTypeToken : n_2<GetPassListUseCase>()
