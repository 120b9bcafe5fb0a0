/*
 * Supplies ViewPager2 with one fragment per onboarding page, each built once at construction, and
 * reports whether the last page is ready.
 */
package fragment.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.onboarding.OnboardingPage
import carcomposer.CarComposerPresenter

class PageFragmentAdapter(fragment: Fragment, pages: List<OnboardingPage>) :
    FragmentStateAdapter(fragment) {

    private var fragments = mutableListOf<CarComposerPresenter>().apply {
        pages.forEach {
            add(CarComposerPresenter.Companion.create(it))
        }
    }

    override fun getItemCount(): Int = fragments.size

    fun getLastIndex(): Int =
        itemCount - 1

    /**
     * With no pages the last index is -1, so this throws.
     */
    fun isLastPageReady(): Boolean =
        fragments[getLastIndex()].isReady()

    override fun createFragment(position: Int): Fragment =
        fragments[position]

    companion object
}
