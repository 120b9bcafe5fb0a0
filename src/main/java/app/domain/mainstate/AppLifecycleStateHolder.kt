/*
 * Wraps a read-only StateFlow of OptionState values passed in at construction.
 */
package app.domain.mainstate

import app.booking10.OptionState
import kotlinx.coroutines.flow.StateFlow

class AppLifecycleStateHolder(private val appLifecycleStateFlow: StateFlow<OptionState>) {
}
