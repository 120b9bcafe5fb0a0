package app.binding

import cn.n_2
import date.format.DateFormatter

/**
 * DateFormatter token, used as the second payment card presenter argument.
 */
class CheckoutPaymentCardDateFormatterTypeToken : n_2<DateFormatter>()
