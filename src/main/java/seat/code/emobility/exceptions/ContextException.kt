/*
 * Unchecked exception carrying no message or cause, extending RuntimeException.
 */
package seat.code.emobility.exceptions

class ContextException : RuntimeException()
