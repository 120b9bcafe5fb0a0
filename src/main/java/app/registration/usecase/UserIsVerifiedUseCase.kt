package app.registration.usecase

/**
 * Handed to the registration summary's presenter, which reads verification from the feature flags
 * instead; it has no work of its own there.
 */
class UserIsVerifiedUseCase
