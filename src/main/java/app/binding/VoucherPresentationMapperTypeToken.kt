package app.binding

import cn.n_2
import mapper.VoucherPresentationMapper

/**
 * Token for VoucherPresentationMapper; no binding shown here reads it.
 */
class VoucherPresentationMapperTypeToken : n_2<VoucherPresentationMapper>()
