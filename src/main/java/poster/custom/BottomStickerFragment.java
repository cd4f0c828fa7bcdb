/*
 * Bottom panel that shows sticker categories as swipeable pages, with one tab per category. The
 * constructor only inflates the layout and finds its views; nothing appears until
 * setEditPosterActivity takes the categories from the shared DataManager, builds one StickerItem
 * page and one title per category, hides the progress bar and then calls getData to wire the
 * adapter. The fragments and titles lists must be filled before getData hands them to
 * StickerPagerAdapter.
 */
package poster.custom;

import listeners.ClickListener;
import listeners.TabSelectedListener;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import adapters.StickerPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import androidx.viewpager.widget.PagerAdapter;

import fragments.StickerItem;

import java.util.ArrayList;
import java.util.List;

import norbelia.sticker.stickerview.models_server.StickerCategory;

import poster.EditPosterActivity;
import poster.maker.designer.scopic.R;

public class BottomStickerFragment extends ConstraintLayout {
    public final TabLayout tabLayout;
    public final ProgressBar progressBar;
    public final ViewPager viewPager;
    public EditPosterActivity editPosterActivity;
    public List<StickerCategory> stickerCategories = new ArrayList<>();
    public final ArrayList fragments = new ArrayList<>();
    public final ArrayList titles = new ArrayList<>();

    public BottomStickerFragment(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(getContext(), R.layout.bottom_sticker_fragment, this);
        tabLayout = this.findViewById(R.id.tl_sticker);
        viewPager = this.findViewById(R.id.vp_sticker);
        this.findViewById(R.id.btn_close_sticker).setOnClickListener(new ClickListener(12, this));
        progressBar = this.findViewById(R.id.progres_bar);
    }

    /**
     * Does nothing until an activity is set, because the adapter needs that activity's support
     * FragmentManager.
     */
    private void getData() {
        if(editPosterActivity != null) {
            PagerAdapter stickerPagerAdapter = new StickerPagerAdapter(editPosterActivity.getSupportFragmentManager(), fragments, titles, 2);

            tabLayout.addOnTabSelectedListener(new TabSelectedListener(2, this));
            // Linked before the adapter is set; TabLayout follows the pager's adapter change and
            // builds one tab from each page title.
            tabLayout.setupWithViewPager(viewPager);

            // notify the pager observer and all registered observers of the data change
            stickerPagerAdapter.notifyDataSetChanged();
            viewPager.setAdapter(stickerPagerAdapter);
        }
    }

    public void setEditPosterActivity(EditPosterActivity editPosterActivity) {
        this.editPosterActivity = editPosterActivity;
        // Keeps the singleton's own list, not a copy, so later changes there also show up in
        // stickerCategories.
        stickerCategories = data.DataManager.getInstance().stickerCategories;
        // Cleared first, so calling this method again rebuilds the pages instead of appending
        // duplicates.
        fragments.clear();
        titles.clear();
        for(int i = 0; i < stickerCategories.size(); i++) {
            StickerItem stickerItem = new StickerItem();
            stickerItem.context = getContext();
            stickerItem.stickerCategory = stickerCategories.get(i);
            fragments.add(stickerItem);
            this.titles.add(stickerCategories.get(i).getName());
        }
        // Hidden even when no categories were loaded, which leaves an empty pager with no tabs.
        progressBar.setVisibility(View.GONE);
        getData();
    }
}
