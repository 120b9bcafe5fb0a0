/*
 * Three stateless singleton outcomes; because the class is sealed, a when over them can be
 * exhaustive.
 */
package outcome

sealed class Outcome {
    object Success : Outcome()
    object Loading : Outcome()
    object Failure : Outcome()
}
