/*
 * Sealed base with one singleton subclass, FifthOption, and no members.
 */
package app.payment

sealed class FifthOptionBase {

    object FifthOption : FifthOptionBase()
}
