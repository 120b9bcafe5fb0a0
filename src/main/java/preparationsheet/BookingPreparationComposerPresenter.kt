package preparationsheet

import seat.code.galnotec.R

/** The preparation sheet's layout. */
object BookingPreparationComposerPresenter {
    val Binding = R.layout.preparation_sheet
}
