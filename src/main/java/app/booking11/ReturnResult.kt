/*
 * Two-case sealed outcome of a return: Returned or NotReturned, both singletons.
 */
package app.booking11

sealed class ReturnResult {
    object Returned : ReturnResult()
    object NotReturned : ReturnResult()
}
