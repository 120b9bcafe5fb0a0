/*
 * A one-argument function from P to R that also offers a Boolean test on P.
 */
package thread

interface PredicateFunction<P, R> : (P) -> R {
    fun test(value: P): Boolean
}
