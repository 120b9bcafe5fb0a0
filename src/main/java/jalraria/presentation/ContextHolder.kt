/*
 * Only stores the given Android Context privately and exposes nothing.
 */
package jalraria.presentation

import android.content.Context

class ContextHolder(private val context: Context)
