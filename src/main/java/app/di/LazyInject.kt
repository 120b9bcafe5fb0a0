package app.di

import app.booking.di.bookingModule
import org.kodein.di.instance

/**
 * Resolves [T] from the booking container on first use.
 */
inline fun <reified T : Any> lazyInject() = bookingModule.instance<T>()
