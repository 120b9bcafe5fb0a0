/*
 * Converts a stored pass to a SelectedPass by copying its id and name.
 */
package app.storage.mapping

import app.voucher.SelectedPass
import seat.code.galnotec.storage.model.PassStorage

internal fun PassStorage.toPassModel(): SelectedPass {
	return SelectedPass(
			id = id,
			name = name
	)
}
