/*
 * Runtime exception signalling an unexpected internal failure, with a default message.
 */
package arrow.fx.coroutines

public class ArrowInternalException(
  override val message: String =
    "Arrow-kt internal error. Please let us know and create a ticket at https://github.com/arrow-kt/arrow/issues/new/choose"
): RuntimeException(message)
