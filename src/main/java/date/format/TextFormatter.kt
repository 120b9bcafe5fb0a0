package date.format

/**
 * Bound in coreViewModule as a provider; each lookup gets a new instance.
 */
class TextFormatter
