package app.binding

import checkout.presentation.CheckoutPassesPresenter
import cn.n_2

/**
 * Token for CheckoutPassesPresenter; no provider binding for it appears here.
 */
class CheckoutPassesPresenterTypeToken : n_2<CheckoutPassesPresenter>()
