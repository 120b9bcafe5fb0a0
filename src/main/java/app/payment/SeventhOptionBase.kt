/*
 * Sealed base with one singleton subclass, SeventhOption, and no members.
 */
package app.payment

sealed class SeventhOptionBase {

    object SeventhOption : SeventhOptionBase()
}
