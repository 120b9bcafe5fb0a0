package analytics.traits

/**
 * Marks parameters that also describe the user (analytics traits); it declares no members.
 */
interface Traits
