/*
 * Shares one DefaultSettings CardActionHandler through a companion instance that a synchronized
 * lazy creates on first access.
 */
package app.singleton

import card.action.CardActionHandler
import card.action.DefaultSettings

class ServiceLocator {

    val settings: CardActionHandler = DefaultSettings()

    companion object Default {

        private val lazyInstance = lazy { ServiceLocator() }

        val instance: ServiceLocator
            get() = lazyInstance.value
    }

}
