/*
 * Load outcome without data: success, failure or loading.
 */
package loadresult

sealed class Result {
    object Success : Result()
    object Failure : Result()
    object Loading : Result()
}
