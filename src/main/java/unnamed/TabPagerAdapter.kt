package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of the match list, one per title: matches not started or in play (section 0),
 * finished matches (section 1) and the HAD odds list (section 2).
 */
class TabPagerAdapter(private val titles: IntArray, fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment = when (position) {
        1 -> MatchListFinishedFragment.newInstance(position)
        2 -> MatchHadListFragment.newInstance(position)
        else -> MatchListFragment.newInstance(position)
    }
}
