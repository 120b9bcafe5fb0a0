package app.profile.model

/**
 * Validation state for individual profile fields.
 */
sealed class ValidationState {
    /**
     * Empty and Pending are kept apart from Invalid.
     */
    object Valid : ValidationState()

    object Invalid : ValidationState()

    object Empty : ValidationState()

    object Pending : ValidationState()
}
