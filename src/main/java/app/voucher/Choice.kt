/*
 * Closed set of data-free singleton choices, nineteen numbered ones plus NoActiveBooking, so a
 * when over Choice can be exhaustive without an else branch.
 */
package app.voucher

/**
 * Each subtype is an object, so cases compare by identity; adding one makes every exhaustive when
 * over Choice fail to compile until it handles the new case.
 */
sealed class Choice {
    object ChoiceFirst : Choice()
    object ChoiceSecond : Choice()
    object ChoiceThird : Choice()
    object ChoiceFourth : Choice()
    object ChoiceFifth : Choice()
    object ChoiceSixth : Choice()
    object ChoiceSeventh : Choice()
    object ChoiceEighth : Choice()
    object ChoiceNinth : Choice()
    object ChoiceTenth : Choice()
    object ChoiceEleventh : Choice()
    object ChoiceTwelfth : Choice()
    object ChoiceThirteenth : Choice()
    object ChoiceFourteenth : Choice()
    object ChoiceFifteenth : Choice()
    object ChoiceSixteenth : Choice()
    object ChoiceSeventeenth : Choice()
    object ChoiceEighteenth : Choice()
    object ChoiceNineteenth : Choice()
    /** No trip is active to finish (the trip presenters' own). */
    object NoActiveBooking : Choice()
}
