package app.binding

import checkout.presentation.MultiPassesPresenter
import cn.n_2

/**
 * Token for MultiPassesPresenter; no provider binding for it appears here.
 */
class MultiPassesPresenterTypeToken : n_2<MultiPassesPresenter>()
