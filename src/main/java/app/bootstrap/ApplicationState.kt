/*
 * The two start states. ApplicationStartStore begins in Initializing, and markReady moves it to
 * Ready.
 */
package app.bootstrap

sealed class ApplicationState {
    object Ready : ApplicationState()
    object Initializing : ApplicationState()
}
