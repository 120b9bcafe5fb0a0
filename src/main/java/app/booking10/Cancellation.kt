/*
 * Sealed, serializable cancellation type with None as its only case.
 */
package app.booking10

import java.io.Serializable

sealed class Cancellation : Serializable {
  object None : Cancellation()
}
