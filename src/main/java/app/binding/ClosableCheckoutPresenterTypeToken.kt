package app.binding

import checkout.presentation.ClosableCheckoutPresenter
import cn.n_2

/**
 * Token for ClosableCheckoutPresenter, the type its no-argument binding builds.
 */
class ClosableCheckoutPresenterTypeToken : n_2<ClosableCheckoutPresenter>()
