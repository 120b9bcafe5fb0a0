/*
 * Closed set of load outcomes; only Unknown carries data, the failure's Throwable.
 */
package app.booking11

sealed class LoadResult {
  object Loading : LoadResult()
  object Empty : LoadResult()
  data class Unknown(val error: Throwable): LoadResult()
}
