/*
 * Dispatches tab selections by the id given at construction. The target must be of the type that
 * id casts to, and other ids ignore selections.
 */
package listeners;

import com.google.android.material.tabs.TabLayout;

import poster.custom.BottomStickerFragment;

/**
 * Tab selections by id: 2 turns the sticker panel's pager to the selected tab.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final int id;
    private final Object target;

    public TabSelectedListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the pager page, so the tabs and pages must be in
        // the same order.
        switch (id) {
            case 2:
                ((BottomStickerFragment) target).viewPager.setCurrentItem(tab.getPosition());
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
