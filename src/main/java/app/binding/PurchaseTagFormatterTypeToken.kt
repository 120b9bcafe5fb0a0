package app.binding

import cn.n_2
import app.format.PurchaseTagFormatter

/**
 * Token for PurchaseTagFormatter; no binding shown here reads it.
 */
class PurchaseTagFormatterTypeToken : n_2<PurchaseTagFormatter>()
