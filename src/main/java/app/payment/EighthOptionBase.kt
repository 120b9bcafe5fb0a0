/*
 * Sealed base with one singleton subclass, EighthOption, and no members.
 */
package app.payment

sealed class EighthOptionBase {

    object EighthOption : EighthOptionBase()
}
