/*
 * Hands a pager its fragments and tab titles from two lists held by reference and matched by
 * index. The page count comes from the fragments list alone, so the titles list needs at least as
 * many entries, or getPageTitle throws for the later pages.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their titles, index by index.
 */
public class StickerPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    /** behavior: FragmentPagerAdapter's behavior value. */
    public StickerPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles, int behavior) {
        super(fragmentManager, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
