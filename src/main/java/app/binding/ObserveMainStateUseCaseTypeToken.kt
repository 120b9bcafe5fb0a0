package app.binding

import cn.n_2
import app.domain.mainstate.ObserveMainStateUseCase

/**
 * Token for ObserveMainStateUseCase, used as the fourth widget presenter argument.
 */
class ObserveMainStateUseCaseTypeToken : n_2<ObserveMainStateUseCase>()
