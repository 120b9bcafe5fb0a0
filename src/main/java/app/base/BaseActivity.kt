/*
 * Hosts one fragment supplied by the subclass and routes the back press through it. onCreate adds
 * the fragment from createFragment to the window's content container. onBackPressed first offers
 * the press to attached fragments that implement BackHandler. If no fragment reports it as
 * handled, it navigates up to the declared parent activity with a rebuilt task stack. When there
 * is no parent or no fragment, it falls back to the default back handling.
 */
package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import app.ui.extensions.addFragment
import navigation.BackHandler

abstract class BaseActivity : AppCompatActivity() {

    abstract fun createFragment(): Fragment

    override fun onBackPressed() {
        if (hasFragments()) {
            var handled = false
            supportFragmentManager.fragments.forEach { fragment ->
                when (fragment) {
                    is BackHandler -> handled = fragment.onBackPressed()
                }
            }
            if (handled.not()) {
                val upIntent = NavUtils.getParentActivityIntent(this)
                // With no parent activity declared in the manifest, the press gets the platform's
                // normal back behaviour.
                if (upIntent == null) {
                    super.onBackPressed()
                } else {
                    // The parent intent is started with its own parent chain synthesized, so the
                    // user lands in a proper back stack rather than on a lone parent screen.
                    TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // android.R.id.content is the root view container of the window, so the fragment fills the
        // activity.
        supportFragmentManager.addFragment(android.R.id.content, createFragment())
    }

    private fun fragmentCount(): Int {
        return supportFragmentManager.fragments.count()
    }

    private fun hasFragments(): Boolean = fragmentCount() > 0
}
