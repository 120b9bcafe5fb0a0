package app.binding

import org.kodein.type.TypeToken
import org.kodein.type.generic

// Captures T through an anonymous subclass so its generic arguments are kept at runtime.
inline fun <reified T : Any> typeToken(): TypeToken<T> = generic<T>()
