/*
 * Pages a fixed list of fragments, returning the instance at each position instead of creating a
 * new one.
 */
package bookings.list.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class BookingPagerAdapter(
    fragment: Fragment,
    private val pages: List<Fragment>
) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment = pages[position]
    override fun getItemCount(): Int = pages.size
}
