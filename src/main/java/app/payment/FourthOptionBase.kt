/*
 * Sealed base with one singleton subclass, FourthOption, and no members.
 */
package app.payment

sealed class FourthOptionBase {

    object FourthOption : FourthOptionBase()
}
