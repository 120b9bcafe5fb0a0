package app.binding

import cn.n_2
import app.format.ValidityPeriodFormatter

/**
 * Token for ValidityPeriodFormatter; no binding shown here reads it.
 */
class ValidityPeriodFormatterTypeToken : n_2<ValidityPeriodFormatter>()
