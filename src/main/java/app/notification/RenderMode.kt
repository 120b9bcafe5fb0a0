/*
 * Three singleton render modes, Default, Compact and Expanded, in a sealed hierarchy.
 */
package app.notification

sealed class RenderMode{
    object Default: RenderMode()
    object Compact: RenderMode()
    object Expanded: RenderMode()
}
