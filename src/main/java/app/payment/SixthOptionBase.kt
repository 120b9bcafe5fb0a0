/*
 * Sealed base with one singleton subclass, SixthOption, and no members.
 */
package app.payment

sealed class SixthOptionBase {

    object SixthOption : SixthOptionBase()
}
