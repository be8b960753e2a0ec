package cc.quarovo.MangoPro.football.activity.host;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The two pages of the match list (not finished, finished) with their tab titles.
 */
public class MatchPagerAdapter extends FragmentPagerAdapter {
    public final List fragments;
    public final List titles;

    public MatchPagerAdapter(FragmentManager fm, List fragments, List titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? (Fragment) fragments.get(position) : null;
    }

    /** Rebuilds every page from the screen's rows. */
    public void refresh() {
        for (Object fragment : fragments) {
            ((MatchListFragment) fragment).reload();
        }
    }

    /** Rebuilds the page of the given tab. */
    public void selectTab(int position) {
        ((MatchListFragment) fragments.get(position)).reload();
    }
}
