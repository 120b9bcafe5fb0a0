/*
 * Resumes a continuation only while its coroutine context is still active, so a cancelled caller
 * is never resumed.
 */
package coroutine.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive

inline fun <T> Continuation<T>.resumeIfActive(value: T) {
  if (context.isActive) resume(value)
}
