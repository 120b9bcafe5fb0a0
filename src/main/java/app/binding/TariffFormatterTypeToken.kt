package app.binding

import cn.n_2
import app.format.TariffFormatter

/**
 * Token for TariffFormatter; no binding shown here reads it.
 */
class TariffFormatterTypeToken : n_2<TariffFormatter>()
