/*
 * Sealed base with one singleton subclass, ThirdOption, and no members.
 */
package app.payment

sealed class ThirdOptionBase {

    object ThirdOption : ThirdOptionBase()
}
