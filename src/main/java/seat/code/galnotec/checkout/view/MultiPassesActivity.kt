/*
 * Hosts MultiPassesFragment and passes it the required passes count from the launching intent.
 */
package seat.code.galnotec.checkout.view

import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.checkout.ui.MultiPassesFragment

class MultiPassesActivity : BaseActivity() {

    /**
     * Read on each access, and defaults to 0 when the extra is missing.
     */
    private val requiredPassesAmount: Int
        get() = intent.getIntExtra("extra:requiredPassesAmount", 0)

    override fun createFragment(): Fragment {
        return MultiPassesFragment.newInstance(requiredPassesAmount)
    }

}
