/*
 * Shows the templates of one category in a two-column grid and, depending on remote config, a
 * banner ad below them. The category arrives as JSON in the "CATEGORY" intent extra and its title
 * in "TITLE_CATEGORY". onCreate parses and binds both, then builds and places the banner. The
 * pause, resume and destroy overrides pass each lifecycle step on to that banner, but only when it
 * was created.
 */
package poster.maker.designer.scopic;

import adapter.TemplateAdapter;

import admanager.BannerAdManager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import common.ClickListener;

import events.TemplateClickListener;

import norbelia.sticker.stickerview.models_server.Category;

import remoteconfig.RemoteConfigManager;

import mobileads.AdView;

public class DetailCategoryActivity extends AppCompatActivity {
    public Category category;
    public String categoryTitle;
    public ImageView closeButton;
    public RecyclerView detailRecyclerView;
    public AdView bannerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_category);
        // Categoryを取得
        String json = getIntent().getStringExtra("CATEGORY");
        // Gson returns null for a null or empty JSON string, so a missing extra leaves the grid
        // without an adapter; the null check below covers that case.
        category = new Gson().fromJson(json, Category.class);
        categoryTitle = getIntent().getStringExtra("TITLE_CATEGORY");
        closeButton = findViewById(R.id.btn_close);
        TextView titleCategory = findViewById(R.id.title_category);
        // Without the title extra the text view keeps whatever text the layout gives it.
        if (categoryTitle != null) {
            titleCategory.setText(categoryTitle);
        }
        detailRecyclerView = findViewById(R.id.rcv_detail_temp);
        closeButton.setOnClickListener(new ClickListener(22, this));
        // adapterの設定
        if (category != null) {
            TemplateAdapter adapter = new TemplateAdapter(this, category.getListTemplate(), new TemplateClickListener(14, this), 4);
            int spanCount = 2;
            // A span count of 2 lays the templates out two per row, filled left to right.
            detailRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
            detailRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
        // The banner is built only when the config value equals exactly 1. Any other value,
        // including 0, leaves bannerView null, and the lifecycle overrides then skip it.
        if (RemoteConfigManager.getInstance().getLong("s_b_a") == 1) {
            bannerView = BannerAdManager.getInstance().createBanner(getApplicationContext(), true);
            FrameLayout frameLayout = findViewById(R.id.bannerWrapper);
            // When this condition holds, the wrapper is emptied and set INVISIBLE, which keeps its
            // layout space, unlike GONE. The banner object still exists and is still paused,
            // resumed and destroyed.
            if(!com.bumptech.glide.c_2.a(this) || com.bumptech.glide.c_2.m(getApplicationContext())){
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.INVISIBLE);
            }else {
                frameLayout.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                // A view can have only one parent, and addView throws IllegalStateException if the
                // banner is still attached to another one, so it is detached first.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                frameLayout.removeAllViews();
                frameLayout.addView(bannerView);
                bannerView.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public final void onDestroy() {
        // bannerView is null whenever the config value was not 1, hence the null check in each
        // lifecycle override.
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public final void onPause() {
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }
    @Override
    public final void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
        super.onResume();
    }
}
