package app.binding

import checkout.presentation.CheckoutWidgetPresenter
import cn.n_2

/**
 * Token for CheckoutWidgetPresenter, the type CheckoutWidgetPresenterProviderBinding builds.
 */
class CheckoutWidgetPresenterTypeToken : n_2<CheckoutWidgetPresenter>()
