/*
 * A sealed hierarchy whose only shown case is the singleton Default.
 */
package app.phoneverification.model

sealed class SealedRoot {
    object Default : SealedRoot()
}
