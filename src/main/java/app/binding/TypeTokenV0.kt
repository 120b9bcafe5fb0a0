package app.binding

import cn.d_2
import cn.n_2
import cn.q_2

// Captures T through an anonymous subclass so its generic arguments are kept at runtime.
inline fun <reified T : Any> typeToken(): d_2<T> = d_2(q_2.d(object : n_2<T>() {}.superType), T::class.java)
