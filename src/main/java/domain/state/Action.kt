package domain.state

/**
 * Represents user actions
 */
sealed class Action {
    /**
     * None stands for the absence of any user action.
     */
    object None : Action()
}
