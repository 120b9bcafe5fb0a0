package app.binding

import cn.n_2
import mapper.PassPresentationMapper

/**
 * Token for PassPresentationMapper; no binding shown here reads it.
 */
class PassPresentationMapperTypeToken : n_2<PassPresentationMapper>()
