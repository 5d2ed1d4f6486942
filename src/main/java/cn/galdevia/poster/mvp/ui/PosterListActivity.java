/*
 * Shows poster categories as tabs above a swipeable pager, with one PosterListFragment per
 * category. init reads the "kind" extra and asks the CategoryPresenter to load categories for it.
 * The presenter answers through showCategories, which appends the categories and calls setupTabs
 * to build the tabs, the fragments and the pager adapter. Tabs and pager are linked in both
 * directions, and each tab's label is restyled as the selection moves.
 */
package cn.galdevia.poster.mvp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.adapter.PosterPagerAdapter;
import app.view.CategoryView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.DaySignCateBean;
import cn.galdevia.poster.databinding.ActivityPosterListBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.frament.PosterListFragment;
import cn.galdevia.poster.mvp.presenter.CategoryPresenter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PosterListActivity extends CommonMvpActivity<CategoryPresenter> implements CategoryView {
    /**
     * Filled by setupTabs in the same order as categories, so fragment i belongs to tab i and
     * category i.
     */
    public List<PosterListFragment> fragments;
    public List<Category> categories;
    public ActivityPosterListBinding binding;
    public String kind;
    public PosterPagerAdapter pagerAdapter;

    @Override
    public CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public void showDaySignCategories(List<DaySignCateBean> retBean) {
    }

    @Override
    public void showCategories(List<Category> categories) {
        // A null or empty result leaves the screen without tabs and changes nothing.
        if(categories != null && categories.size() > 0){
            this.categories.addAll(categories);
            setupTabs();
        }

    }

    @Override
    public View getLayoutView() {
        // binding is assigned here and is read by init and setupTabs, so both need this call to
        // have run first.
        binding = ActivityPosterListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Created before the load request so that showCategories has a list to append to.
        categories = new ArrayList<>();

        kind = getIntent().getStringExtra("kind");
        // A missing or empty extra falls back to "1"; the resulting kind goes both to the
        // presenter and to every fragment.
        if(TextUtils.isEmpty(kind)){
            kind = "1";
        }

        presenter.loadCategories(kind);
        binding.back.setOnClickListener(backClickListener);
    }

    private void setupTabs(){
        if(categories == null){
            return;
        }

        if(fragments == null) {
            fragments = new ArrayList<>();
        }

        for(int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.item_tab_layout);
            TextView tab_tv = tab.getCustomView().findViewById(R.id.tv_tab);
            // The first tab starts with the selected look (18sp, blue) to match the pager's
            // initial page 0; from then on the listener below keeps the styling in step.
            if(i == 0){
                tab_tv.setTextSize(18);
                tab_tv.setTextColor(0xFF30A3FF);
            }else {
                tab_tv.setTextColor(0xFF9AA3AA);
            }
            tab_tv.setText(categories.get(i).getName());
            binding.tabLayout.addTab(tab);

            // Each fragment receives its tab index, the kind and its category's id.
            PosterListFragment fragment = PosterListFragment.newInstance(i, kind, categories.get(i).getId());
            fragments.add(fragment);
        }

        // Keeps every other page alive: with 5 categories the limit is 4, so all five fragments
        // stay loaded while swiping.
        binding.viewPager.setOffscreenPageLimit(categories.size()-1); // 缓存全部分类页面

        pagerAdapter = new PosterPagerAdapter(getSupportFragmentManager(), fragments); // 展现页面ViewPager
        binding.viewPager.setAdapter(pagerAdapter);

        // Swiping the pager selects the matching tab, and the tab listener below moves the pager,
        // so the two stay in sync in both directions.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tab_tv = tab.getCustomView().findViewById(R.id.tv_tab);
                tab_tv.setTextSize(18);
                tab_tv.setTextColor(0xFF30A3FF);

                int position = tab.getPosition();
                binding.viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tab_tv = tab.getCustomView().findViewById(R.id.tv_tab);
                tab_tv.setTextSize(15);
                // Back to the unselected look; "#9AA3AA" is the same gray as 0xFF9AA3AA used when
                // the tabs are built.
                tab_tv.setTextColor(Color.parseColor("#9AA3AA"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public View.OnClickListener backClickListener = v -> onBackClicked(v);

    private void onBackClicked(View v){
        onBackPressed();
    }

}
